package unnamed;

/**
 * What a share panel's owner adds to the panel beyond the share channels.
 */
public interface ShareExtendInterface {
}
