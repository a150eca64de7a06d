/*
 * Parameters of a legacy key: its type URL and output prefix kind.
 */
package unnamed;

public final class LegacyKeyParameters implements KeyParameters {
    public final String typeUrl;
    public final OutputPrefix outputPrefix;

    public LegacyKeyParameters(String typeUrl, OutputPrefix outputPrefix) {
        this.typeUrl = typeUrl;
        this.outputPrefix = outputPrefix;
    }
}
