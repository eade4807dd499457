package unnamed;

/**
 * Comment requests of a show: one page of comments, and a new comment or reply.
 */
public interface CommentModel {
    void loadComments(String showId, String pageNum, DataCallback3 dataCallback);

    void postComment(String content, String showId, String toUserId, DataCallback3 dataCallback);
}
