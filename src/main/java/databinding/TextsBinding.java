/*
 * Inflates the texts screen layout and finds its input fields, counters and send button in one
 * step. The constructor is private, so inflate is the only way to get a binding, and every lookup
 * runs once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pl.velleto.photex.R;

/** View binding of fragment_texts. */
public final class TextsBinding {

    public final View rootView;
    public final EditText userInput;
    public final EditText titleInput;
    public final View titleTopLayout;
    public final View btnPlus;
    public final TextView txTextCounter;
    public final TextView txNotConnectedWarning;
    public final TextView txClear;
    public final Button btSendText;

    private TextsBinding(View rootView) {
        this.rootView = rootView;
        userInput = rootView.findViewById(R.id.userInput);
        titleInput = rootView.findViewById(R.id.titleInput);
        titleTopLayout = rootView.findViewById(R.id.titleTopLayout);
        btnPlus = rootView.findViewById(R.id.btnPlus);
        txTextCounter = rootView.findViewById(R.id.txTextCounter);
        txNotConnectedWarning = rootView.findViewById(R.id.txNotConnectedWarning);
        txClear = rootView.findViewById(R.id.txClear);
        btSendText = rootView.findViewById(R.id.btSendText);
    }

    /**
     * With attachToParent true, LayoutInflater returns parent rather than the layout's own root,
     * so rootView and getRoot are the parent; lookups still work because they search its whole
     * subtree. With false, parent only supplies layout params.
     */
    public static TextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new TextsBinding(inflater.inflate(R.layout.fragment_texts, parent, attachToParent));
    }

    public View getRoot() {
        return rootView;
    }
}
