/*
 * Presenter calls of the comment screen: load a comment page, or post a comment.
 */
package unnamed;

public interface CommentPresenter {
    void loadCommentList(String showId, String pageNum);

    void postComment(String content, String showId, String toUserId);
}
