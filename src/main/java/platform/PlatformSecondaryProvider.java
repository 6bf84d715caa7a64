package platform;

import secondary.SecondaryProvider;

/**
 * The one provider CodeNames.getSecondaryProviders lists.
 */
public final class PlatformSecondaryProvider implements SecondaryProvider
{
}
