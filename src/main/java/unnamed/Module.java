package unnamed;

/**
 * A module service other modules reach through ModuleOperator by name.
 */
public interface Module {
}
