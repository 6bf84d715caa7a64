package secondary;

/**
 * Element type of CodeNames.getSecondaryProviders.
 */
public interface SecondaryProvider
{
}
