package unnamed;

/**
 * Loads one page of the subjects a user wrote.
 */
public interface SubjectUserModel {
    void getSubjectUser(String userId, int page, DataCallback callback);
}
