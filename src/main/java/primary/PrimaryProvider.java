package primary;

/**
 * Element type of CodeNames.getPrimaryProviders.
 */
public interface PrimaryProvider
{
}
