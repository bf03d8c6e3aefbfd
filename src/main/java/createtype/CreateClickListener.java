package createtype;

/**
 * Told which row of the Create tab's type list was tapped, by the row's title.
 */
public interface CreateClickListener {
    void onTypeSelected(String title);
}
