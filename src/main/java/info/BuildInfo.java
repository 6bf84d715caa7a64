/*
 * Filled once, when the class is initialized: index 0 holds AppInfo's version label and index 1
 * its version code as text.
 */
package info;

import pl.velleto.photex.models.AppInfo;

/**
 * Build details shown in About and in the support mail subject: version label and version code.
 */
public final class BuildInfo
{
	public static final String[] entries = {AppInfo.getLocalAppInfo_VersionLabel(),
			String.valueOf(AppInfo.getLocalAppInfo_VersionCode())};
}
