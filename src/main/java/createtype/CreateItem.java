package createtype;

/**
 * One row of the Create tab's type list: the type's label and its icon.
 */
public class CreateItem {

    public String title;
    public int imageRes;

    public CreateItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }
}
