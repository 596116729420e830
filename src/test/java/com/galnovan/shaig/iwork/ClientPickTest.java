/*
 * Checks the client picker that the main page's clients tile opens. A cash payment is seeded for
 * M001, and the dialog is built from the intent the tile started for a result. The test then
 * checks the listed clients and the shown debt, narrows the list by search text, and taps a row.
 * The tapped client's id, code and name are handed back through static fields on MusteriListDialog
 * together with RESULT_OK.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClientPickTest extends AppTestBase {

    @Test
    public void tileListsClientsWithDebtFiltersAndHandsBackTheTappedOne() throws Exception {
        MainPage page = loadReferenceData();
        Kassa_db_New_Doc cash = new Kassa_db_New_Doc();
        cash.musteri_kodu = "M001";
        cash.odeme_meblegi = "50.5";
        cash.musteri_borcu_control = 1;
        // This payment counts against M001's debt because musteri_borcu_control is 1. With it in
        // place, Aysel Market's row shows a debt of 100.0.
        new Kassa_db_New_doc_repo(app).insert(cash);

        page.findViewById(R.id.img_menu_musteriler).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        // Building the dialog from the tile's own intent gives it the same extras the app would
        // pass.
        MusteriListDialog dialog = Robolectric.buildActivity(MusteriListDialog.class, intent).setup().get();
        ListView list = dialog.findViewById(R.id.lst_musteriler);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Aysel Market", rowText(list, 0, R.id.student_name));
        assertEquals("100.0", rowText(list, 0, R.id.anbar_id));

        ((EditText) dialog.findViewById(R.id.edit_musteri_axtar)).setText("bak");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(3, MusteriListDialog.MUSTERI_ID);
        assertEquals("M003", MusteriListDialog.MUSTERI_KODU);
        assertEquals("Bakı Ticarət", MusteriListDialog.MUSTERI_ADI);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }
}
