/*
 * Shows a swipeable pager whose page count and titles come from the string array resource pages.
 * The adapter builds each page's fragment on demand by position and passes it that position and
 * this activity.
 */
package app.taldeza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import app.taldeza.fragment.Fragment1;
import app.taldeza.fragment.Fragment2;
import app.taldeza.fragment.Fragment3;
import app.taldeza.fragment.FragmentMore;

public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final String[] titles = getResources().getStringArray(R.array.pages);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return Fragment1.newInstance(position, MainActivity.this);
				case 1:
					return Fragment2.newInstance(position, MainActivity.this);
				case 2:
					return Fragment3.newInstance(position, MainActivity.this);
				default:
					// Every position from 3 upward lands here; for example, five titles give
					// Fragment1 to Fragment3 and then FragmentMore at positions 3 and 4.
					return FragmentMore.newInstance(position, MainActivity.this);
				}
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}
}
