/*
 * Hosts the resistor calculators in swipeable tabs, a five-band page and then the four-band page,
 * and loads a banner ad into the main layout.
 */
package th.co.belvatia.Resistor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tab= findViewById(R.id.tabResistor);
        ViewPager page = findViewById(R.id.viewPageResistor);
        PageViewAdaptor adap=new PageViewAdaptor(getSupportFragmentManager());
        adap.AddFragment(new FiveFragment(),"5 Band Code");
        adap.AddFragment(new FourFragment(),"4 Band Code");
        page.setAdapter(adap);
        // Linked after the adapter is set, so TabLayout can build one tab per page from it.
        tab.setupWithViewPager(page);
        AdView adHome=findViewById(R.id.adViewHome);
        // A default ad request with no extra options.
        AdRequest adRequestHome=new AdRequest.Builder().build();
        adHome.loadAd(adRequestHome);

    }
}
