/*
 * Fills a RecyclerView with one row per RangeFuelPrice entry, showing the range's start and end
 * quantity and a price. Each bind reads the "gallon_liter" preference to choose the unit suffix.
 * It then adds three parts into the shown price: the customer difference string given to the
 * constructor, the zone difference looked up by the entry's fuel type id in the JSON object, and
 * the entry's per-unit price. The list, JSON object and difference string are held by reference
 * and read on every bind, so changes to them appear only when rows are bound again.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.chiligas.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class SeeOtherAdapter extends RecyclerView.Adapter<SeeOtherAdapter.SeeOtherViewHolder>{

    private Context context;
    private ArrayList<RangeFuelPrice> rangeList;
    /**
     * Maps fuel type ids, as string keys, to zone price differences; a null or empty object makes
     * the zone part 0.
     */
    private JSONObject priceDiffObj;
    /**
     * Customer price difference as a decimal string; null or empty counts as 0.
     */
    String CustpriceDiffObj;


    public SeeOtherAdapter(Context context, ArrayList<RangeFuelPrice> rangeList, JSONObject priceDiffObj, String custpriceDiffObj) {
        this.context = context;
        this.rangeList = rangeList;
        this.priceDiffObj = priceDiffObj;
        this.CustpriceDiffObj = custpriceDiffObj;
    }

    @NonNull
    @Override
    public SeeOtherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_other_list, parent, false);
        return new SeeOtherViewHolder(view);
    }

    public String gallonLiter;
    private SharedPreferences sPerfs;
    private SharedPreferences.Editor sEdit;


    @Override
    public void onBindViewHolder(@NonNull SeeOtherAdapter.SeeOtherViewHolder holder, int position) {
        sPerfs = PreferenceManager.getDefaultSharedPreferences(context);
        sEdit = sPerfs.edit();
        // With the empty default, any value other than "Liters" (case ignored) keeps the gallon
        // suffix.
        gallonLiter = sPerfs.getString("gallon_liter", "");
        RangeFuelPrice rangeFuelPrice = rangeList.get(position);
        customerDao = new CustomerDao(context);

        String gallonStartRange = !TextUtils.isEmpty(rangeFuelPrice.getGallonStartRange()) ? rangeFuelPrice.getGallonStartRange().toString().trim() : "";
        String gallonEndRange = !TextUtils.isEmpty(rangeFuelPrice.getGallonEndRange()) ? rangeFuelPrice.getGallonEndRange().toString().trim() : "";
        String price = !TextUtils.isEmpty(rangeFuelPrice.getPpg()) ? rangeFuelPrice.getPpg().toString().trim() : "";


        // Start and price must be numeric; an empty string makes parseFloat throw. An empty end (an
        // open-ended top range) leaves the end blank. The cast truncates, so "12.9" is shown as 12.
        int gallonStart = (int) Float.parseFloat(gallonStartRange);
        String gallonEnd = !gallonEndRange.isEmpty() ? String.valueOf((int) Float.parseFloat(gallonEndRange)) : "";
        Float ppg = Float.parseFloat(price);


        //Customer Price Diff

        customerDao.getCustomer();
        String custpriceDiff = CustpriceDiffObj;
        // A non-empty value that is not a number makes parseFloat throw NumberFormatException
        // here.
        Float custDiffValue =  Float.parseFloat(!TextUtils.isEmpty(custpriceDiff) ? custpriceDiff : "0");


        //Fuel zone price
        float fuelZonePrice = getZonePrice(priceDiffObj, rangeFuelPrice.getFuelTypeId());

        // Example: a customer difference of "0.05", a zone value of 0.10 and a ppg of 3.2 add to
        // 3.35, shown as "$3.350".
        Float sum =   custDiffValue+ fuelZonePrice + ppg;


            holder.tvStart.setText(gallonStart + " gal");
            holder.tvEnd.setText(gallonEnd.isEmpty() ? "" : gallonEnd + " gal");
        // Overwrites the gallon text set just above, so the unit follows the preference on each
        // bind.
        if (gallonLiter.equalsIgnoreCase("Liters")){
            holder.tvStart.setText(gallonStart + " ltr");
            holder.tvEnd.setText(gallonEnd.isEmpty() ? "" : gallonEnd + " ltr");
        }

        // "%.3f" rounds to three decimals and uses the default locale's decimal separator.
        holder.tvSum.setText("$" + String.format("%.3f", sum));


    }

    @Override
    public int getItemCount() {
        return rangeList.size();
    }

    public class  SeeOtherViewHolder extends RecyclerView.ViewHolder{

        AppCompatTextView  tvStart, tvEnd, tvSum;
        LinearLayoutCompat llseeother;

        public SeeOtherViewHolder(@NonNull View itemView) {
            super(itemView);
            llseeother = itemView.findViewById(R.id.ll_see_other_description);
            tvStart = itemView.findViewById(R.id.tv_start);
            tvEnd = itemView.findViewById(R.id.tv_end);
            tvSum = itemView.findViewById(R.id.tv_sum);
        }
    }

    private CustomerDao customerDao;

    /**
     * Walks the keys, parses each as an int and returns the value of the first key equal to
     * fuelTypeId as a float. It returns 0 when the object is null or empty or no key matches. A
     * key or value that fails to parse is printed and skipped, so {"3":"0.1","x":"y"} with id 3
     * still gives 0.1.
     */
    private Float getZonePrice(JSONObject priceDiffObj, int fuelTypeId) {
        float zonePrice = 0;
        if (priceDiffObj != null && priceDiffObj.length() > 0) {
            Iterator<String> sIterator = priceDiffObj.keys();
            for (int i = 0; i < priceDiffObj.length(); i++) {
                try {
                    String key = sIterator.next().toString();
                    String value = priceDiffObj.getString(key);
                    if (Integer.parseInt(key) == fuelTypeId) {
                        zonePrice = Float.parseFloat(value);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("fuelZoneprice", "" + zonePrice);
        return zonePrice;
    }
}
