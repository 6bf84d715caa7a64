package platform;

import primary.PrimaryProvider;

/**
 * The one provider CodeNames.getPrimaryProviders lists.
 */
public final class PlatformPrimaryProvider implements PrimaryProvider
{
}
