package app.db.dao;

import java.util.List;

import app.db.entity.SymetoLink;

/**
 * DAO for rows of DB_SymetoLink, keyed by the integer uid. Each row carries four nullable text
 * columns.
 */
public interface SymetoLinkDao {
    List<SymetoLink> getAll();

    void delete(SymetoLink ... symetoLink);

    void update(SymetoLink ... symetoLink);

    void insert(SymetoLink symetoLink);

    /**
     * Returns the first row whose whatsapp_link matches, or null when none does.
     */
    SymetoLink findByLink(String whatsapp_link);
}
