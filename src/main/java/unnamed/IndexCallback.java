/*
 * Receives the index of the item the user chose.
 */
package unnamed;

public interface IndexCallback {

    void onIndexSelected(int index);
}
