/*
 * Callback that receives a group position and a child position within it.
 */
package unnamed;

public interface ExecuteListener {

	public void execute(int groupPosition, int childPosition);
}
