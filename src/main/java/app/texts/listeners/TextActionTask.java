/*
 * Runs one of three actions on a TextsFragment, picked by the mode given at construction. Mode 0
 * sends the typed text to a connected watch, mode 1 clears the title and text fields, and any
 * other value toggles send visibility. Sending first checks the connection, empty input and a
 * per-session text quota. It then makes a short random id and splits the trimmed text into
 * numbered RemoteMessageText parts sized from the device's accepted message length. The parts are
 * published through the fragment's view model. Each failed check shows a dialog or snackbar, and
 * nothing is published.
 */
package app.texts.listeners;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

import pl.velleto.photex.App;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.texts.TextsFragment;
import pl.velleto.photex.wearable.messages.RemoteMessageText;

import app.wear.WatchConnection;

import app.dialog.DialogUtil;

import app.actions.ClickAction;

public final class TextActionTask extends ClickAction {

    /**
     * Any value other than 0 or 1 reaches the default toggle branch.
     */
    public final int mode;
    public final TextsFragment fragment;

    public TextActionTask(TextsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        switch (mode) {
            case 0: {
                // check if device is connected to watch
                if (!WatchConnection.session.connected) {
                    // When no watch is connected, only the advisory dialog is shown and no input
                    // is read. When the watch is connected but userInput's Editable is null, case
                    // 0 does nothing at all.
                    DialogUtil.showMessage(fragment.context,
                            fragment.context.getString(R.string.watch_app_not_connected_advise),
                            null);
                } else if (fragment.binding.userInput.getText() != null) {
                    // read title and text
                    String title = "";
                    // A null title Editable leaves the title empty. Both title and text are
                    // trimmed, so input made only of whitespace counts as empty.
                    if (fragment.binding.titleInput.getText() != null) {
                        title = fragment.binding.titleInput.getText().toString().trim();
                    }
                    String text = fragment.binding.userInput.getText().toString().trim();
                    if (text.length() > 0) {
                        // check if text is long enough
                        if (text.length() >= 1) {
                            // check if user could send more texts
                            int allowed = App.isPremium() ? WatchConnection.session.counters.texts_max :
                                    WatchConnection.session.connected && pl.velleto.photex.models.Device.isFullPlatform(WatchConnection.session.device.s) ? 3 : 1;
                            // The quota is texts_max for premium users. Otherwise it is 3 when the
                            // device is a full platform and 1 when it is not. Subtracting
                            // texts_current gives what is left. For example, an allowed value of 3
                            // with texts_current 1 gives 2, and the later snackbar then reports 1.
                            int texts = allowed - WatchConnection.session.counters.texts_current;
                            if (texts > 0) {
                                // generate unique message id
                                String id = Long.toString(ByteBuffer.wrap(UUID.randomUUID().toString().getBytes()).getLong(), 36).substring(0, 8);
                                // prepare message
                                int textLength = ((WatchConnection.session.device != null ? WatchConnection.session.device.getAcceptedMessageLength() : 0) - new Gson().toJson(new RemoteMessageText(id)).getBytes().length) / 2;
                                // The id is the first eight bytes of a random UUID's string form
                                // read as a long, written in base 36 and cut to eight characters,
                                // and every part shares it. textLength is the device's accepted
                                // message length, or 0 with no device, minus the JSON byte size of
                                // a RemoteMessageText holding only the id, then halved. For
                                // example, 1000 accepted bytes and 200 bytes of JSON give 400
                                // characters per part.
                                ArrayList<RemoteMessageText> messages = new ArrayList<>();
                                // generate title for platforms that show one, others get an empty title
                                if (pl.velleto.photex.models.Device.isFullPlatform(WatchConnection.session.device.s)) {
                                    // A typed title is kept. Otherwise the first 32 characters of
                                    // the text are used, so a 50-character text with no title gets
                                    // its first 32.
                                    title = title.length() > 0 ? title : text.substring(0, Math.min(32, text.length()));
                                } else {
                                    // Devices that are not full platforms get an empty title even
                                    // when one was typed.
                                    title = "";
                                }
                                // flag texts where at least a third of the characters are CJK, Hangul, Kana, Hebrew or Arabic
                                int nonLatin = 0;
                                if (text.length() != 0) {
                                    // nonLatin stays 0 or 1 and is sent unchanged with every part.
                                    int nonLatinCount = 0;
                                    for (int index = 0; index < text.length(); index++) {
                                        int codePoint = Character.codePointAt(text.substring(index, index + 1), 0);
                                        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                                        // A character counts when its Unicode block is one of
                                        // those listed, or when its script is HAN whatever its
                                        // block.
                                        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block)
                                                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block)
                                                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B.equals(block)
                                                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C.equals(block)
                                                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D.equals(block)
                                                || Character.UnicodeBlock.CJK_COMPATIBILITY.equals(block)
                                                || Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS.equals(block)
                                                || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block)
                                                || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT.equals(block)
                                                || Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT.equals(block)
                                                || Character.UnicodeBlock.CJK_STROKES.equals(block)
                                                || Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION.equals(block)
                                                || Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS.equals(block)
                                                || Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT.equals(block)
                                                || Character.UnicodeBlock.KANGXI_RADICALS.equals(block)
                                                || Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN
                                                || Character.UnicodeBlock.HANGUL_JAMO.equals(block)
                                                || Character.UnicodeBlock.HEBREW.equals(block)
                                                || Character.UnicodeBlock.OLD_PERSIAN.equals(block)
                                                || Character.UnicodeBlock.OLD_SOUTH_ARABIAN.equals(block)
                                                || Character.UnicodeBlock.ARABIC.equals(block)
                                                || Character.UnicodeBlock.HIRAGANA.equals(block)
                                                || Character.UnicodeBlock.KATAKANA.equals(block)
                                                || Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_A.equals(block)
                                                || Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_B.equals(block)
                                                || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block)
                                                || Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block)
                                                || Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS.equals(block)) {
                                            nonLatinCount++;
                                        }
                                    }
                                    // The threshold uses integer division, so 10 characters need
                                    // at least 3 matches; a shorter text needs at least one.
                                    if (nonLatinCount > 0 && nonLatinCount >= text.length() / 3) {
                                        nonLatin = 1;
                                    }
                                }
                                // split text
                                int partCount = (text.length() + textLength - 1) / textLength;
                                // partCount is the length divided by textLength and rounded up, so
                                // exactly 800 characters at 400 per part give 2 parts, not 3.
                                for (int i = 0; i < partCount; ++i) {
                                    // Parts are numbered from 1, and every part carries the same
                                    // total, length / textLength rounded up. For example, 900
                                    // characters at 400 per part gives 3 parts of 400, 400 and 100.
                                    int start = i * textLength;
                                    // The end is clamped to the text length, so only the last part
                                    // can be shorter than textLength.
                                    int end = Math.min((i + 1) * textLength, text.length());
                                    String part = text.substring(start, end);
                                    // Each part holds its slice of the text, the shared id, its
                                    // number from 1, the total, the nonLatin flag and the title.
                                    messages.add(new RemoteMessageText(part,
                                            id,
                                            i + 1, partCount,
                                            nonLatin,
                                            title));
                                }
                                // tell user there are some texts left and send messages
                                DialogUtil.showSnackbar(fragment.binding.rootView,
                                        String.format(fragment.getString(R.string.watch_app_left_texts_count_info),
                                                texts - 1));
                                // The snackbar shows texts - 1, the quota left after this send,
                                // before the list is published. The parts leave this method only
                                // through viewModel.messages.
                                fragment.viewModel.messages.setValue(messages);
                            } else {
                                // The dialog states the quota. For non-premium users it adds the
                                // buy-premium string, and premium users get an empty string in
                                // that slot.
                                DialogUtil.showMessage(fragment.context, String.format(fragment.getString(R.string.watch_app_cant_accept_more_texts),
                                        allowed,
                                        (App.isPremium() ? "" : fragment.getString(R.string.buy_premium_license))), null);
                            }
                        } else {
                            DialogUtil.showSnackbar(fragment.binding.rootView,
                                    String.format(fragment.getString(R.string.text_length_is_too_short), 1));
                        }
                    } else {
                        // Reached when the trimmed text is empty.
                        DialogUtil.showSnackbar(fragment.binding.rootView, fragment.getString(R.string.value_can_t_be_empty));
                    }
                }
                break;
            }
            case 1: {
                // Each field is cleared only when its Editable is not null, independently of the
                // other.
                if (fragment.binding.userInput.getText() != null) {
                    fragment.binding.userInput.getText().clear();
                }
                if (fragment.binding.titleInput.getText() != null) {
                    fragment.binding.titleInput.getText().clear();
                }
                break;
            }
            default:
                // Passes the opposite of the fragment's current sendVisible flag.
                fragment.updateSendVisibility(!fragment.sendVisible);
        }
    }
}
