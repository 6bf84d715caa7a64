/*
 * Mutable Parcelable with public fields. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a parcel stores no field names. CREATOR is the static
 * field the platform looks up to rebuild instances.
 */
package purchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Purchase state of one store (platform 0 = HMS, 1 = Google Play), sent to the UI as the "key_data" extra of
 * ACTION_PURCHASE_DATA.
 */
public class PurchaseInfo implements Parcelable
{
	public boolean purchased;
	public String orderId;
	public long purchaseTime;
	public int platform;
	public String price;
	public String productName;

	public PurchaseInfo()
	{
	}

	protected PurchaseInfo(Parcel in)
	{
		// The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
		// any nonzero byte reads back as true.
		purchased = in.readByte() != 0;
		orderId = in.readString();
		purchaseTime = in.readLong();
		platform = in.readInt();
		price = in.readString();
		productName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeByte((byte) (purchased ? 1 : 0));
		dest.writeString(orderId);
		dest.writeLong(purchaseTime);
		dest.writeInt(platform);
		dest.writeString(price);
		dest.writeString(productName);
	}

	@Override
	public int describeContents()
	{
		// 0 declares that the contents hold no file descriptors.
		return 0;
	}

	public static final Creator<PurchaseInfo> CREATOR = new Creator<PurchaseInfo>()
	{
		@Override
		public PurchaseInfo createFromParcel(Parcel in)
		{
			return new PurchaseInfo(in);
		}

		@Override
		public PurchaseInfo[] newArray(int size)
		{
			return new PurchaseInfo[size];
		}
	};
}
