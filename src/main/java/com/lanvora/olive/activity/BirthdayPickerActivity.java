/*
 * Lets the user pick a birthday on three linked wheels (year, month, day) that offer no date later
 * than today, and returns the choice to the caller as a formatted string. The start value arrives
 * as a string extra written by newIntent and is parsed into the shared Calendar target, which each
 * wheel's changed listener rolls as the user moves that wheel. After a change, the
 * set*PickerAdapter methods rebuild the wheels below the one that moved, in year, month, day
 * order, because each wheel's upper bound depends on the larger fields and adjustCurrentItem may
 * clamp target while positioning a wheel. A scrolling flag defers that rebuilding until a drag
 * ends, and submit() writes target back in the same pattern newIntent uses.
 */
package com.lanvora.olive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanvora.olive.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class BirthdayPickerActivity extends ActionSheetActivity {

    public static final String EXTRA_FORMAT_DATETIME = "extra_format_datetime";
    /**
     * Upper bound for all three wheels. adjustCurrentItem rolls the calendar it is given, so now
     * is only passed to it as a clone and keeps its value.
     */
    Calendar now;
    /**
     * The date being edited and returned by submit(); listeners roll single fields of it and
     * adjustCurrentItem may clamp it to a wheel's bound.
     */
    Calendar target;
    @InjectView(R.id.year) WheelVerticalView yearPicker;
    @InjectView(R.id.month) WheelVerticalView monthPicker;
    @InjectView(R.id.day) WheelVerticalView dayPicker;
    @InjectView(R.id.result) TextView resultView;
    @InjectView(R.id.content) View contentView;
    /**
     * True while a wheel is being dragged; change events then only roll target, and the rebuild
     * waits for onScrollingFinished.
     */
    private boolean scrolling = false;
    YearPickerAdapter yearPickerAdapter;
    MonthPickerAdapter monthPickerAdapter;
    DayPickerAdapter dayPickerAdapter;

    /**
     * Each changed listener turns the wheel's index delta into a roll of that field, which leaves
     * the larger fields alone: moving the month wheel from index 3 to 1 rolls MONTH by -2 and
     * keeps the year. This holds because consecutive items of every wheel are one field step
     * apart.
     */
    OnWheelChangedListener onYearChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            Timber.i("year change");
            target.roll(Calendar.YEAR, newValue - oldValue);
            if (!scrolling) {
                // A new year changes the month bound (December, or the current month in the
                // current year), and that changes the day bound, so both lower wheels are rebuilt.
                setMonthPickerAdapter();
                setDayPickerAdapter();
                updateResult();
            }
        }
    };

    OnWheelChangedListener onMonthChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            Timber.i("month change");
            target.roll(Calendar.MONTH, newValue - oldValue);
            // A new month only changes the day bound, so only the day wheel is rebuilt.
            if (!scrolling) {
                setDayPickerAdapter();
                updateResult();
            }
        }
    };

    OnWheelChangedListener onDayChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            Timber.i("day change");
            target.roll(Calendar.DAY_OF_MONTH, newValue - oldValue);
            if (!scrolling) {
                updateResult();
            }
        }
    };

    /**
     * Encodes birthday (epoch milliseconds) with the pattern onCreate parses and submit writes;
     * seconds and milliseconds do not survive the round trip.
     */
    public static Intent newIntent(Context context, long birthday) {
        Intent intent = new Intent(context, BirthdayPickerActivity.class);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        intent.putExtra(EXTRA_FORMAT_DATETIME, dateFormat.format(new Date(birthday)));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_picker);
        ButterKnife.inject(this);
        // target starts as a clone of now with every field cleared, which is the start of 1970 in
        // its time zone, and keeps that value when the extra is absent or fails to parse.
        now = Calendar.getInstance(Locale.CHINA);
        target = (Calendar) now.clone();
        target.clear();
        String datetime=getIntent().getStringExtra(EXTRA_FORMAT_DATETIME);
        if (datetime!=null){
            DateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            try {
                Date date = dateFormat.parse(datetime);
                target= Calendar.getInstance(Locale.CHINA);
                target.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The wheels are built year first, then month, then day, since each set*PickerAdapter
        // reads fields of target that the previous call may have clamped.
        setYearPickerAdapter();
        yearPicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                scrolling = false;
                // The year wheel is rebuilt too, which recomputes its item count from the new
                // target and moves the highlight to the new year.
                setYearPickerAdapter();
                setMonthPickerAdapter();
                setDayPickerAdapter();
                updateResult();
            }
        });

        setMonthPickerAdapter();
        monthPicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                scrolling = false;
                setMonthPickerAdapter();
                setDayPickerAdapter();
                updateResult();
            }
        });

        setDayPickerAdapter();
        dayPicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                scrolling = false;
                setDayPickerAdapter();
                updateResult();
            }
        });

    }

    private void setYearPickerAdapter() {
        // The changed listener is detached while the adapter is replaced and the current item set;
        // otherwise setCurrentItem would report an index change and the listener would roll target
        // a second time.
        yearPicker.removeChangingListener(onYearChangedListener);
        // now itself goes to the adapter, which only reads clones of it, while adjustCurrentItem
        // gets its own clone because it rolls the calendar passed in.
        yearPickerAdapter=new YearPickerAdapter(this, now);
        yearPicker.setViewAdapter(yearPickerAdapter);
        adjustCurrentItem(Calendar.YEAR, (yearPickerAdapter.getItemsCount()-1), (Calendar) now.clone(), yearPicker);
        yearPicker.addChangingListener(onYearChangedListener);
    }

    private void setMonthPickerAdapter() {
        monthPicker.removeChangingListener(onMonthChangedListener);
        // The month bound is December of target's year, lowered to the current month when target
        // is in the current year; after clear() it sits at midnight on day 1 of that month. Bound
        // month 5 gives six items, January to June.
        Calendar calendar=(Calendar)target.clone();
        calendar.clear();
        calendar.set(Calendar.YEAR,target.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH,11);
        if (target.get(Calendar.YEAR)==now.get(Calendar.YEAR)){
            calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
        }
        monthPickerAdapter = new MonthPickerAdapter(this, calendar);
        monthPicker.setViewAdapter(monthPickerAdapter);
        adjustCurrentItem(Calendar.MONTH, monthPickerAdapter.getItemsCount()-1, (Calendar) calendar.clone(), monthPicker);
        monthPicker.addChangingListener(onMonthChangedListener);
    }

    void setDayPickerAdapter() {
        dayPicker.removeChangingListener(onDayChangedListener);
        Calendar calendar=(Calendar)target.clone();
        calendar.clear();
        calendar.set(Calendar.YEAR,target.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, target.get(Calendar.MONTH));
        // The maximum is read after year and month are set, so a February bound gets 28 or 29 days
        // as that year requires; in the current month the bound drops to today's day.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (target.get(Calendar.YEAR)==now.get(Calendar.YEAR) && target.get(Calendar.MONTH)==now.get(Calendar.MONTH)){
            calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        }
        dayPickerAdapter = new DayPickerAdapter(this, calendar);
        dayPicker.setViewAdapter(dayPickerAdapter);
        adjustCurrentItem(Calendar.DAY_OF_MONTH, dayPickerAdapter.getItemsCount()-1, (Calendar) calendar.clone(), dayPicker);
        dayPicker.addChangingListener(onDayChangedListener);
    }

    /**
     * Points a wheel at target's value of field, where calendar is the wheel's bound and index its
     * last item. If target lies after the bound, target's field is clamped to the bound and the
     * wheel goes to the last item. Otherwise the bound is rolled back one step at a time until its
     * field matches target's, and the step count is subtracted from index. Example: bound month 5,
     * index 5, target month 2 gives three rolls, count -3, item 2.
     */
    private void adjustCurrentItem(int field,int index,Calendar calendar,WheelVerticalView wheelVerticalView) {
        // The month and day bounds sit at midnight at the start of their period, so a target
        // inside the bound month or day also takes this branch; the clamp then leaves target as it
        // is and selects the last item, as the loop would.
        if (target.after(calendar)) {
            // The day is first cut to the length of the month the clamp lands in; set() would
            // otherwise carry 31 into the next month, past the bound.
            Calendar landed = (Calendar) target.clone();
            landed.set(Calendar.DAY_OF_MONTH, 1);
            landed.set(field, calendar.get(field));
            target.set(Calendar.DAY_OF_MONTH, Math.min(target.get(Calendar.DAY_OF_MONTH),
                    landed.getActualMaximum(Calendar.DAY_OF_MONTH)));
            target.set(field, calendar.get(field));
            wheelVerticalView.setCurrentItem(index);
        }else {
            int count = 0;
            // Since target is not after the bound here, its field is at most the bound's, so the
            // loop steps back at most index times and the item stays at 0 or above.
            while (calendar.get(field) != target.get(field)) {
                calendar.roll(field, -1);
                count--;
            }
            wheelVerticalView.setCurrentItem(index + count);
        }
    }

    @Override
    protected View getActionSheetView() {
        // Supplies the injected content view to the ActionSheetActivity base class.
        return contentView;
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        // Finishes without setResult, so the caller gets the default cancelled result and no
        // extra.
        finish();
    }

    @OnClick(R.id.submit)
    public void submit(){
        Intent intent=new Intent();
        DateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // The result carries target in the same pattern newIntent writes, time included, so the
        // caller can parse it back with that pattern.
        intent.putExtra(EXTRA_FORMAT_DATETIME,dateFormat.format(target.getTime()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    void updateResult() {
        DateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");
        // Only the date part is shown; target's time of day is kept and returned by submit() but
        // not displayed.
        resultView.setText(dateFormat.format(target.getTime()));
    }

    /**
     * Items are drawn in getItem, since getItemText returns an empty string; the highlight
     * compares against target when each item is drawn, so rebuilding the adapter moves it.
     */
    public class YearPickerAdapter extends AbstractWheelTextAdapter {

        Calendar calendar;
        /**
         * 70 items ending at the year of now, or more when target lies further back, so that its
         * year has an item.
         */
        int count=Math.max(70, now.get(Calendar.YEAR)-target.get(Calendar.YEAR)+1);

        protected YearPickerAdapter(Context context, Calendar calendar) {
            super(context, R.layout.adapter_picker, NO_RESOURCE);
            setItemTextResource(R.id.text);
            this.calendar=calendar;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.text);
            Calendar calendar=(Calendar)this.calendar.clone();
            // Item index shows the bound moved back by count-1-index. The last index is the bound
            // itself and index 0 is count-1 years earlier.
            calendar.roll(Calendar.YEAR,index-getItemsCount()+1);
            DateFormat dateFormat=new SimpleDateFormat("yyyy年");
            textView.setText(dateFormat.format(calendar.getTime()));
            if (calendar.get(Calendar.YEAR)==target.get(Calendar.YEAR)){
                textView.setTextColor(Color.parseColor("#0c77e9"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }else {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "";
        }

        @Override
        public int getItemsCount() {
            return count;
        }
    }

    public class MonthPickerAdapter extends AbstractWheelTextAdapter {
        Calendar calendar;

        protected MonthPickerAdapter(Context context, Calendar calendar) {
            super(context, R.layout.adapter_picker, NO_RESOURCE);
            setItemTextResource(R.id.text);
            this.calendar = calendar;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.text);
            Calendar calendar=(Calendar)this.calendar.clone();
            // With bound month m and m+1 items, item i rolls by i-m and so shows month i; index 0
            // is always January.
            calendar.roll(Calendar.MONTH, index - getItemsCount() + 1);
            DateFormat dateFormat=new SimpleDateFormat("MM月");
            textView.setText(dateFormat.format(calendar.getTime()));
            if (calendar.get(Calendar.MONTH)==target.get(Calendar.MONTH)){
                textView.setTextColor(Color.parseColor("#0c77e9"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }else {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "";
        }

        @Override
        public int getItemsCount() {
            // MONTH is zero-based, so a December bound (11) gives twelve items.
            return calendar.get(Calendar.MONTH)+1;
        }
    }

    public class DayPickerAdapter extends AbstractWheelTextAdapter {
        Calendar calendar;

        protected DayPickerAdapter(Context context, Calendar calendar) {
            super(context, R.layout.adapter_picker, NO_RESOURCE);
            setItemTextResource(R.id.text);
            this.calendar=calendar;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.text);
            Calendar calendar=(Calendar)this.calendar.clone();
            // The bound's day d is also the item count, so item i rolls by i-d+1 and shows day
            // i+1.
            calendar.roll(Calendar.DAY_OF_MONTH,index-getItemsCount()+1);
            DateFormat dateFormat=new SimpleDateFormat("dd日");
            textView.setText(dateFormat.format(calendar.getTime()));
            if (calendar.get(Calendar.DAY_OF_MONTH)==target.get(Calendar.DAY_OF_MONTH)){
                textView.setTextColor(Color.parseColor("#0c77e9"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }else {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Builds the same day label that getItem renders for this index.
            Calendar calendar=(Calendar)this.calendar.clone();
            calendar.roll(Calendar.DAY_OF_MONTH, index - getItemsCount() + 1);
            DateFormat dateFormat = new SimpleDateFormat("dd日");
            return dateFormat.format(calendar.getTime());
        }

        @Override
        public int getItemsCount() {
            // The month's length, or today's day of month when target is in the current month.
            return calendar.get(Calendar.DAY_OF_MONTH);
        }
    }
}
