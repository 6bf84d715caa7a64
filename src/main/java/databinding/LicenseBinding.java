/*
 * Finds the license screen's views once, in an already inflated tree, and keeps them in final
 * fields. The private constructor leaves bind as the only entry point. Later reads cost no search,
 * but a view that is replaced after binding is not seen.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pl.velleto.photex.R;

/** View binding of R.layout.fragment_license. */
public final class LicenseBinding
{
	public final View rootView;
	public final Button btnBuyLicense;
	public final Button btnUpdateOnWatch;
	public final Button btnCopyOrderid;
	public final TextView txLicenseInfo;
	public final TextView statusText;
	public final View offerLayout;
	public final View detailsLayout;
	public final View purchaseDateLayout;
	public final TextView purchaseDateText;
	public final View orderIdLayout;
	public final TextView orderIdText;

	/**
	 * findViewById returns null for an id that is absent from the tree, and that field then stays
	 * null; nothing here checks for it.
	 */
	private LicenseBinding(View rootView)
	{
		this.rootView = rootView;
		btnBuyLicense = rootView.findViewById(R.id.btnBuyLicense);
		btnUpdateOnWatch = rootView.findViewById(R.id.btnUpdateOnWatch);
		btnCopyOrderid = rootView.findViewById(R.id.btnCopyOrderid);
		txLicenseInfo = rootView.findViewById(R.id.txLicenseInfo);
		statusText = rootView.findViewById(R.id.statusText);
		offerLayout = rootView.findViewById(R.id.offerLayout);
		detailsLayout = rootView.findViewById(R.id.detailsLayout);
		purchaseDateLayout = rootView.findViewById(R.id.purchaseDateLayout);
		purchaseDateText = rootView.findViewById(R.id.purchaseDateText);
		orderIdLayout = rootView.findViewById(R.id.orderIdLayout);
		orderIdText = rootView.findViewById(R.id.orderIdText);
	}

	/**
	 * Does not inflate anything: view must already hold the license layout, or the fields come
	 * back null.
	 */
	public static LicenseBinding bind(View view)
	{
		return new LicenseBinding(view);
	}

	public View getRoot()
	{
		return rootView;
	}
}
