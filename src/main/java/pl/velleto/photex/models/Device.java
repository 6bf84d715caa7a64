/*
 * Describes a connected watch: its name, type, platform, screen size, shape code, maximum message
 * length and build version. It travels between Android components as a Parcelable. The two factory
 * methods build wearable entries with fixed platform and type strings. isFullPlatform lets senders
 * choose full or shortened content from the platform string. The fields are public and are also
 * read directly, as device.s is when photos are named.
 */
package pl.velleto.photex.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable
{
    public static final String SCREEN_SHAPE_ROUND = "circle";
    public static final String SCREEN_SHAPE_RECTANGLE = "rect";

    public static final int WATCH_INFO_FIT2_SCREEN_WIDTH = 336;
    public static final int WATCH_INFO_FIT2_SCREEN_HEIGHT = 480;

    // device name
    public String n;
    // device type
    public String t;
    // platform
    public String s;

    // screen width / height
    public int w;
    public int h;

    // maximum accepted message length
    public int m;

    /**
     * Screen shape, taken as an int from the full constructor's screenShape.
     */
    public int sh;


    // build version
    public int bv;


    public Device()
    {
    }

    public Device(String deviceName, String platform)
    {
        this.n = deviceName;
        this.s = platform;
    }

    /**
     * Fills every field except t, which stays null unless set directly.
     */
    public Device(String deviceName, String platform,
                  int buildVersion,
                  int width, int height,
                  int screenShape,
                  int maxJSONLength)
    {
        this.n = deviceName;
        this.s = platform;

        this.bv = buildVersion;

        this.w = width;
        this.h = height;
        this.sh = screenShape;

        this.m = maxJSONLength;
    }


    /**
     * Builds a Wear OS wearable entry with only name, platform and type set; screen size, message
     * length and build version stay 0.
     */
    public static Device getDeviceForDataLayerDevice(String deviceName,
                                                     String platform)
    {
        Device device = new Device();
        device.n = deviceName;
        device.s = "wearos";
        device.t = "wearable";

        return device;
    }


    /**
     * Works like the data-layer factory but sets platform garmin, which isFullPlatform rejects, so
     * photos sent to it get shortened names.
     */
    public static Device getDeviceForGarminWatch(String deviceName)
    {
        Device device = new Device();
        device.n = deviceName;
        device.s = "garmin";
        device.t = "wearable";

        return device;
    }


    /**
     * Full smartwatch systems (Wear OS, HarmonyOS) get titles, long names and the larger free
     * limits; other platforms, such as lite wearables, get the short forms.
     */
    public static boolean isFullPlatform(String platform)
    {
        // Calling equals on the literals makes a null platform return false instead of throwing.
        return "wearos".equals(platform) || "harmonyos".equals(platform);
    }


    public int getBuildVersion()
    {
        return bv;
    }


    public int getWidth()
    {
        return w;
    }

    public int getHeight()
    {
        return h;
    }


    public int getMaxJSONLength()
    {
        return m;
    }

    /**
     * Returns the same value as getMaxJSONLength, since both read m.
     */
    public int getAcceptedMessageLength()
    {
        return m;
    }


    public String getDeviceName()
    {
        return n;
    }

    public String getDeviceType()
    {
        return t;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order n, t, s, w, h, m, sh, bv must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.n);
        dest.writeString(this.t);
        dest.writeString(this.s);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeInt(this.m);
        dest.writeInt(this.sh);
        dest.writeInt(this.bv);
    }

    public Device(Parcel in)
    {
        this.n = in.readString();
        this.t = in.readString();
        this.s = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.m = in.readInt();
        this.sh = in.readInt();
        this.bv = in.readInt();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>()
    {
        @Override
        public Device createFromParcel(Parcel source)
        {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size)
        {
            return new Device[size];
        }
    };
}
