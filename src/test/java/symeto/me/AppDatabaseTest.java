/*
 * Checks the two DAOs against the app's on-disk database under Robolectric. Each test inserts two
 * rows, looks one up, reads the whole table, then deletes a row and checks the count; the link
 * test also updates a row. After each test the database singleton is closed and cleared so the
 * next getInstance builds a new one.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.db.dao.SendMessageDao;
import app.db.dao.SymetoLinkDao;
import app.db.entity.SavedContact;
import app.db.entity.SymetoLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import symeto.me.database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Setting the static instance to null after closing keeps a later getInstance from handing
        // out the closed database.
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void templateIsSavedFoundListedAndDeleted() {
        SendMessageDao dao = AppDatabase.getInstance(context).sendMessageDao();
        SavedContact first = new SavedContact();
        first.setText("SGVsbG8=");
        dao.insert(first);
        SavedContact second = new SavedContact();
        second.setText("Qnll");
        dao.insert(second);

        SavedContact found = dao.findByText("SGVsbG8=");
        assertEquals("SGVsbG8=", found.text);
        List<SavedContact> all = dao.getAll();
        // The row inserted second comes back first, so getAll lists newer rows before older ones.
        assertEquals("Qnll", all.get(0).text);
        assertEquals(2, all.size());
        // The file's presence shows the DAOs write to a named database file, not an in-memory one.
        assertTrue(context.getDatabasePath("symeto.db").exists());

        dao.delete(found);
        assertNull(dao.findByText("SGVsbG8="));
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void linkIsSavedFoundUpdatedListedAndDeleted() {
        SymetoLinkDao dao = AppDatabase.getInstance(context).symetoLinkDao();
        SymetoLink first = new SymetoLink();
        first.setWhatsappPhone("201001234567");
        first.setWhatsappLink("https://shortlinks.example/201001234567?text=");
        dao.insert(first);
        SymetoLink second = new SymetoLink();
        second.setWhatsappPhone("447700900123");
        second.setWhatsappLink("https://shortlinks.example/447700900123?text=");
        dao.insert(second);

        SymetoLink found = dao.findByLink("https://shortlinks.example/201001234567?text=");
        assertEquals("201001234567", found.whatsappPhone);
        // A link saved without a short link reads back as an empty string, not null;
        // CreateUrlRequest fills it later.
        assertEquals("", found.symetoLink);
        found.setSymetoLink("http://127.0.0.1/s/1");
        dao.update(found);
        assertEquals("http://127.0.0.1/s/1",
                dao.findByLink("https://shortlinks.example/201001234567?text=").symetoLink);
        List<SymetoLink> all = dao.getAll();
        assertEquals("447700900123", all.get(0).whatsappPhone);
        assertEquals(2, all.size());
        assertTrue(context.getDatabasePath("symeto.db").exists());

        // Deletes the row read back by findByLink; the link lookup then finds nothing and one row
        // is left.
        dao.delete(found);
        assertNull(dao.findByLink("https://shortlinks.example/201001234567?text="));
        assertEquals(1, dao.getAll().size());
    }
}
