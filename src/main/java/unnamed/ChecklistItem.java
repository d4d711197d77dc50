package unnamed;

/**
 * One row of the check-in list: what to inspect, how, and the emoji shown beside it.
 */
public final class ChecklistItem {
    public final String title;
    public final String description;
    public final String icon;

    public ChecklistItem(String title, String description, String icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;
    }
}
