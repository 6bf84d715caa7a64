/*
 * Order matters: the chooser's selected index maps directly to a store, so reordering these names
 * changes which purchase starts.
 */
package store;

/**
 * Names offered by the billing provider chooser; index 0 starts the HMS purchase, index 1 the
 * Google Play purchase.
 */
public final class BillingProviders
{
	public static final String[] names = {"Huawei AppGallery", "Google Play"};
}
