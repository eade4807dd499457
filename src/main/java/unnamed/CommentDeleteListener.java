package unnamed;

/**
 * The user chose to delete their comment with this id.
 */
public interface CommentDeleteListener {
    void onDeleteComment(int commentId);
}
