package details;

/**
 * One row of a code's details: a label and its text (which may hold HTML). A row with an empty
 * title is the more/less toggle; the rows after it are the extra fields.
 */
public class DetailItem {
    public String title;
    public String content;

    public DetailItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
