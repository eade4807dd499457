package org.valvovan.i;

/**
 * Passes the group and child position the action applies to.
 */
public interface BankAccountExecuteListener {

	public void execute(int groupPosition, int childPosition);
}
