/*
 * Contract for reading, inserting, deleting and looking up SavedContact rows by their text.
 */
package app.db.dao;

import java.util.List;

import app.db.entity.SavedContact;

public interface SendMessageDao {
    List<SavedContact> getAll();

    void insert(SavedContact savedContact);

    void delete(SavedContact... savedContact);

    SavedContact findByText(String text);
}
