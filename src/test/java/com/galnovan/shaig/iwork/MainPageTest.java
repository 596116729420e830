package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.MainFragment_1.MainFragment_1;
import com.galnovan.shaig.iwork.MainFragments.MainPage;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPageTest extends AppTestBase {

    @Test
    public void drawerSumsTodaysDocumentsAndStartsTokenAndLocation() throws Exception {
        Satish_db_Basliq sale = new Satish_db_Basliq();
        sale.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
        sale.f_status = "2";
        sale.cem = "12.5";
        new Satish_db_Basliq_repo(app).insert(sale);

        MainPage page = startMainPage();
        TextView count = page.findViewById(R.id.txt_sat_say);
        TextView sum = page.findViewById(R.id.txt_sat_cem);
        assertEquals("1", count.getText().toString());
        assertEquals("12.5 AZN", sum.getText().toString());
        assertEquals("0 AZN", ((TextView) page.findViewById(R.id.txt_kas_cem)).getText().toString());
        assertTrue(page.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment_1);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationExpService.class.getName(), service.getComponent().getClassName());
        idleUntil(() -> !server.tokens.isEmpty());
        assertEquals("1", server.tokens.get(0).get("EXP_ID"));
    }
}
