/*
 * Bottom action sheet for picking a district through three linked wheels: province, city and
 * district, read from the Address table. Provinces are the level 0 rows; each lower wheel is
 * filled from its parent's sub-addresses. A change on a wheel rebuilds every wheel below it at
 * index 0 and refreshes the "province－city－district" label. A district id passed in preselects all
 * three wheels. Submit returns the chosen district's addressId under the same extra key with
 * RESULT_OK.
 */
package com.lanvora.olive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.Address;

import java.util.List;

import timber.log.Timber;

public class AddressPickerActivity extends ActionSheetActivity {

	/**
	 * The same key carries the district id to preselect on input and the chosen district id in the
	 * result.
	 */
	public final static String EXTRA_DISTRICT_ID = "district_id";

	public static Intent newIntent(Context context, int districtId) {
		Intent intent = new Intent(context, AddressPickerActivity.class);
		intent.putExtra(EXTRA_DISTRICT_ID, districtId);
		return intent;
	}

	@InjectView(R.id.province) WheelVerticalView provincePicker;
	@InjectView(R.id.city)  WheelVerticalView cityPicker;
	@InjectView(R.id.region) WheelVerticalView districtPicker;
	@InjectView(R.id.result) TextView resultView;
	@InjectView(R.id.content) View contentView;

	/**
	 * Loaded once in onCreate; every wheel index in this class is resolved against this list.
	 */
	List<Address> provinces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_picker);
		ButterKnife.inject(this);

		// Only top-level rows are queried here; cities and districts come from getSubAddresses.
		provinces = new Select().from(Address.class).where("level = 0").execute();

		provincePicker.setViewAdapter(new AddressPickerAdapter(this, provinces));
		provincePicker.setCurrentItem(0);
		provincePicker.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// updateCities resets the city wheel to 0, so the next line reads city index 0 and
				// shows the districts of the new province's first city.
				updateCities(provinces.get(newValue).getSubAddresses());
				updateDistrict(provinces.get(newValue).getSubAddresses().get(cityPicker.getCurrentItem()).getSubAddresses());
				updateResult();
			}
		});

		cityPicker.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// A city change rebuilds only the district list, for city newValue of the
				// currently selected province.
				updateDistrict(provinces.get(provincePicker.getCurrentItem()).getSubAddresses().get(newValue).getSubAddresses());
				updateResult();
			}
		});

		districtPicker.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				updateResult();
			}
		});

		if (provinces!=null && provinces.size() > 0) {
			updateCities(provinces.get(0).getSubAddresses());
			updateDistrict(provinces.get(0).getSubAddresses().get(0).getSubAddresses());
		}
		updateResult();
		// Runs after the default lists are filled, so it only moves the wheels to a stored
		// district.
		adjustInitialPosition();
	}

	private void adjustInitialPosition() {
		// -1 means no preselection and is also what an absent extra gives.
		int districtId = getIntent().getIntExtra(EXTRA_DISTRICT_ID, -1);
		Timber.i("districtId:" + districtId);
		if (districtId != -1) {
			// Walks from the district up through its parent links, then matches each level by
			// addressId. Province first, then city, then district, so each wheel is set before its
			// children are looked up.
			Address district = Address.loadByAddressId(districtId);
			Address city = district.parent;
			Address province = city.parent;

			int size = provinces.size();
			for (int i = 0; i < size; i++) {
				Address p = provinces.get(i);
				if (p.addressId == province.addressId) {
					provincePicker.setCurrentItem(i);
					List<Address> cities = p.getSubAddresses();
					int count = cities.size();
					for (int j = 0; j < count; j++) {
						Address c = cities.get(j);
						if (c.addressId == city.addressId) {
							cityPicker.setCurrentItem(j);
							List<Address> districts = c.getSubAddresses();
							int len = districts.size();
							for (int k = 0; k < len; k++) {
								Address d = districts.get(k);
								if (d.addressId == district.addressId) {
									districtPicker.setCurrentItem(k);
									return;
								}
							}
							// Stops at the first matching city or province even without a deeper
							// match; the lower wheel keeps the position it has.
							return;
						}
					}
					return;
				}
			}
		}
	}

	@OnClick(R.id.cancel)
	public void cancel() {
		finish();
	}

	@OnClick(R.id.submit)
	public void submit() {
		int provinceIndex = provincePicker.getCurrentItem();
		int cityIndex = cityPicker.getCurrentItem();
		int districtIndex = districtPicker.getCurrentItem();

		// Resolves the row through the three current indices, so the id returned belongs to the
		// names shown in the label.
		Address address = provinces.get(provinceIndex).getSubAddresses().get(cityIndex).getSubAddresses().get(districtIndex);

		Intent data = new Intent();
		data.putExtra(EXTRA_DISTRICT_ID, address.addressId);
		setResult(RESULT_OK, data);
		finish();
	}

	void updateResult() {
		int provinceIndex = provincePicker.getCurrentItem();
		int cityIndex = cityPicker.getCurrentItem();
		int districtIndex = districtPicker.getCurrentItem();

		String province = provinces.get(provinceIndex).name;
		String city = provinces.get(provinceIndex).getSubAddresses().get(cityIndex).name;
		String district = provinces.get(provinceIndex).getSubAddresses().get(cityIndex).getSubAddresses().get(districtIndex).name;

		// The separator is a full-width hyphen; names A, B and C show as "A－B－C".
		resultView.setText(String.format("%s－%s－%s", province, city, district));
	}

	/**
	 * Wheel adapter over a list of Address rows: the item count is the list size and each item's
	 * text is its name.
	 */
	public class AddressPickerAdapter extends AbstractWheelTextAdapter {

		List<Address> addresses;

		protected AddressPickerAdapter(Context context, List<Address> addresses) {
			// The item layout is inflated and each name is written into its R.id.text view, set on
			// the next line.
			super(context, R.layout.adapter_picker, NO_RESOURCE);

			setItemTextResource(R.id.text);
			this.addresses = addresses;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return addresses.get(index).name;
		}

		@Override
		public int getItemsCount() {
			return addresses.size();
		}

	}

	/**
	 * A fresh adapter plus a reset to 0 each time, which the change listeners above rely on.
	 */
	private void updateCities(List<Address> cities) {
		cityPicker.setViewAdapter(new AddressPickerAdapter(this, cities));
		cityPicker.setCurrentItem(0);
	}

	private void updateDistrict(List<Address> districts) {
		districtPicker.setViewAdapter(new AddressPickerAdapter(this, districts));
		districtPicker.setCurrentItem(0);
	}

	@Override
	protected View getActionSheetView() {
		return contentView;
	}
}
