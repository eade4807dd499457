package unnamed;

/**
 * Gets the action chosen on a bank account row (1 set as default, 2 delete) and the row.
 */
public interface ExecuteListener {
    void execute(int actionType, int position);
}
