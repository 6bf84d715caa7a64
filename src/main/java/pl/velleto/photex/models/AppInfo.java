/*
 * Holds app state that can be passed between Android components as a Parcelable: a version, a
 * license flag, a string d, a count, size and sorting type for photos and for texts, and a total
 * limit. The constructors fill different subsets of these fields. updateListsCounters refreshes
 * the counters without touching sorting or license. The static getters return the running build's
 * name, version label, version code and package. writeToParcel and the Parcel constructor must
 * handle fields in the same order.
 */
package pl.velleto.photex.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import pl.velleto.photex.R;

public class AppInfo implements Parcelable
{
	/**
	 * Values for l; setLicenseState stores any int without checking it against these.
	 */
	public static final int LICENSE_FREE = 0;
	public static final int LICENSE_PREMIUM = 1;


	// version
	public int v;

	// license state (LICENSE_FREE / LICENSE_PREMIUM)
	public int l = LICENSE_FREE;


	public String d;

	// photo list counters and sorting type
	public int c;
	public int s;
	public int t;

	// text list counters and sorting type
	public int c2;
	public int s2;
	public int t2;

	/**
	 * Set from totalLimit by the full constructor and by updateListsCounters; otherwise it stays
	 * 0.
	 */
	public int tl;


	public int getSortingTypePhotos()
	{
		return t;
	}

	public int getSortingTypeTexts()
	{
		return t2;
	}


	public AppInfo(int version)
	{
		this.v = version;
	}

	/**
	 * Sets only v and s; counts, sorting types and tl stay 0, and l stays LICENSE_FREE.
	 */
	public AppInfo(int version, int photoSize)
	{
		this(version);
		this.s = photoSize;
	}

	public AppInfo(int version, int photoCount, int photoSize,
				   int textCount, int textSize,
				   int photoSortingType, int textSortingType, int totalLimit)
	{
		this.v = version;

		this.s = photoSize;
		this.c = photoCount;

		this.s2 = textSize;
		this.c2 = textCount;

		this.t = photoSortingType;
		this.t2 = textSortingType;

		this.tl = totalLimit;
	}


	public static String getLocalAppInfo_Name(Context context)
	{
		return context.getString(R.string.app_name);
	}

	public static String getLocalAppInfo_VersionLabel()
	{
		return "1.0.11";
	}

	public static int getLocalAppInfo_VersionCode()
	{
		return 1000011;
	}

	public static String getLocalAppInfo_PackageName()
	{
		return "pl.velleto.photex";
	}


	public void setLicenseState(int licenseState)
	{
		this.l = licenseState;
	}


	/**
	 * Overwrites counts, sizes and tl only; v, l, d and both sorting types keep their values.
	 */
	public void updateListsCounters(int photoCount, int photoSize,
									int textCount, int textSize,
									int totalLimit)
	{
		this.s = photoSize;
		this.c = photoCount;

		this.s2 = textSize;
		this.c2 = textCount;

		this.tl = totalLimit;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes v, l and d, then photo size, count and sort, then the same three for texts, then tl.
	 * The Parcel constructor reads in exactly this order, so adding a field means changing both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(v);
		dest.writeInt(l);
		dest.writeString(d);
		dest.writeInt(s);
		dest.writeInt(c);
		dest.writeInt(t);
		dest.writeInt(s2);
		dest.writeInt(c2);
		dest.writeInt(t2);
		dest.writeInt(tl);
	}

	public AppInfo(Parcel in)
	{
		v = in.readInt();
		l = in.readInt();
		d = in.readString();
		s = in.readInt();
		c = in.readInt();
		t = in.readInt();
		s2 = in.readInt();
		c2 = in.readInt();
		t2 = in.readInt();
		tl = in.readInt();
	}

	public static final Parcelable.Creator<AppInfo> CREATOR =
			new Parcelable.Creator<AppInfo>()
			{
				@Override
				public AppInfo createFromParcel(Parcel source)
				{
					return new AppInfo(source);
				}

				@Override
				public AppInfo[] newArray(int size)
				{
					return new AppInfo[size];
				}
			};
}
