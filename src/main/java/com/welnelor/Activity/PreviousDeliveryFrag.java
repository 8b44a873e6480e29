/*
 * Keeps a list of past orders in step with the local order store. The list is refilled only from
 * OrderDeliveryDao; server requests just bring pages into that store and decide whether paging
 * goes on. onCreateView shows what is stored and then asks for page 1, the scroll listener asks
 * for page + 1 once the last row is visible, and SetData asks for page 1 again. isLoading, page,
 * requestedPage and isLastPage are shared between the asking side (getOrders) and the answering
 * side (onReceived). Each row's amount is recomputed from the order's lines, taxes, fees and
 * discounts by amountOf and tiered.
 */
package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.PropotionalPrice;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.server.GetOrder;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The customer's orders, newest first (date, status, amount), as stored by OrderDeliveryDao.
 * Pages of customers/{id}/orders are fetched into it (GetOrder), the next one when the list
 * reaches its end. A tap opens the order's invoice.
 */
public class PreviousDeliveryFrag extends Fragment implements IServerRequest {

    /**
     * The adapter reads this same list object for its whole life, so showOrders refills it in
     * place instead of replacing it.
     */
    private final ArrayList<OrderDelivery> orders = new ArrayList<>();
    private RecyclerView rvPreviousDelivery;
    private TextView tvNoDelivery;
    /**
     * The last page whose answer parsed. requestedPage holds the page asked for and becomes page
     * only then, so a failed request does not move paging forward.
     */
    private int page;
    private int requestedPage;
    /**
     * True from getOrders until onReceived, so scrolling cannot send a second request while one is
     * still out.
     */
    private boolean isLoading;
    /**
     * Set by an empty page or an unparsable answer. It blocks the scroll listener until an answer
     * to page 1 brings orders again.
     */
    private boolean isLastPage;

    public PreviousDeliveryFrag() {
    }

    public PreviousDeliveryFrag(boolean isFromHome) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previous_delivery, container, false);
        tvNoDelivery = view.findViewById(R.id.tv_no_delivery);
        rvPreviousDelivery = view.findViewById(R.id.rv_previous_delivery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvPreviousDelivery.setLayoutManager(layoutManager);
        rvPreviousDelivery.setAdapter(new OrderAdapter());
        rvPreviousDelivery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 stored orders, page + 1 is requested once row 19 becomes
                // visible. An empty list never pages; it only gets page 1.
                if (!isLoading && !isLastPage && !orders.isEmpty() && layoutManager.findLastVisibleItemPosition() >= orders.size() - 1)
                    getOrders(page + 1);
            }
        });
        // Stored orders show at once, and the page 1 request then updates them.
        showOrders();
        getOrders(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 2;
    }

    /** An order changed at the server (a push message): fetch the first page again. */
    public void SetData() {
        // Before onCreateView has run there is no view to update, and onCreateView asks for page 1
        // itself.
        if (rvPreviousDelivery != null)
            getOrders(1);
    }

    private void getOrders(int pageNumber) {
        Customer customer = new CustomerDao(getActivity()).getCustomer();
        // Without a stored customer nothing is requested, and isLoading stays false.
        if (customer == null)
            return;
        isLoading = true;
        requestedPage = pageNumber;
        new GetOrder(getActivity(), customer.getId(), this, pageNumber, orders.isEmpty()).getOrderApi();
    }

    /** A page of orders has been stored (or the request failed). */
    @Override
    public void onReceived(String response) {
        // Cleared before the isAdded check, so an answer that arrives after the screen has gone
        // does not leave paging blocked.
        isLoading = false;
        if (!isAdded())
            return;
        // A match with the unprocess_entity string opens the logout dialog, and the list is not
        // refreshed.
        if (response.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return;
        }
        try {
            JSONArray page = new JSONArray(response);
            // The local page shadows the field, hence this.page.
            this.page = requestedPage;
            isLastPage = page.length() == 0;
        } catch (Exception e) {
            // no answer (offline): keep what is stored, try again on the next SetData
            isLastPage = true;
        }
        // The list is rebuilt from the store, not from response.
        showOrders();
    }

    private void showOrders() {
        orders.clear();
        orders.addAll(new OrderDeliveryDao(getActivity()).getAllOrders());
        tvNoDelivery.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        rvPreviousDelivery.getAdapter().notifyDataSetChanged();
    }

    private void openInvoice(OrderDelivery order) {
        Bundle bundle = new Bundle();
        // The whole order travels to the invoice as Gson JSON. IS_ORDER_CLICK_ITEM marks the
        // invoice as opened from this list.
        bundle.putString(Utils.DELIVERY_DATA, new Gson().toJson(order));
        bundle.putBoolean(Utils.IS_ORDER_CLICK_ITEM, true);
        InvioceOrderFrag fragment = new InvioceOrderFrag();
        fragment.setArguments(bundle);
        HomeActivity.getInstance().setLogoBackground(fragment);
        Utils.navigateFrag(getActivity(), fragment);
    }

    private static float number(String text) {
        try {
            // Example: " $1,234.50 " becomes 1234.5. Null or non-numeric text gives 0.
            return Float.parseFloat(text.replace("$", "").replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The order's total: line items (price plus the order's price
     * differential), taxes and other fees, less special and coupon discounts. An estimate has none.
     */
    private static String amountOf(OrderDelivery order) {
        if ("EstimateGallon".equalsIgnoreCase(order.getInvoice_title()))
            return "Estimate";
        float total = 0;
        float differential = number(order.getPriceDifferential());
        if (order.getAddressArrayList() != null) {
            for (Address address : order.getAddressArrayList()) {
                if (address == null)
                    continue;
                if (address.getFuelTypesArrayList() != null) {
                    for (FuelTank tank : address.getFuelTypesArrayList()) {
                        float price = number(tank.getFuelTypePrice());
                        // The differential applies only if the result stays above 0: price 2.50
                        // with -0.30 gives 2.20, but price 0.20 with -0.30 stays 0.20. Only the
                        // last branch below uses this adjusted price.
                        if (price + differential > 0)
                            price += differential;
                        // The first match wins: a stored line item amount, then the estimate cost
                        // for "amount" readings, then tiered pricing, then quantity times price.
                        if (Utils.getValidText(tank.getLineItemAmountCost()))
                            total += number(tank.getLineItemAmountCost());
                        else if ("amount".equalsIgnoreCase(tank.getReadingValue()))
                            total += number(tank.getEstimateCost());
                        else if (tank.getPropotionalPrice() != null)
                            total += tiered(number(tank.getQuantity()), tank.getPropotionalPrice(), differential);
                        else
                            total += number(tank.getQuantity()) * price;
                    }
                }
                if (address.getTankCylinderArrayList() != null) {
                    // Cylinders count at their listed price, with no differential.
                    for (TankCylinder cylinder : address.getTankCylinderArrayList())
                        total += number(cylinder.getFuelTypePrice()) * number(cylinder.getQuantity());
                }
                // Each address adds its own four taxes once.
                total += number(address.getSalesTax()) + number(address.getCountyTax())
                        + number(address.getStateTax()) + number(address.getCityTax());
            }
        }
        if (order.getOtherFee() != null) {
            // Every value in otherFee is added, whatever its key. Values that are not numbers
            // count as 0.
            Iterator<String> keys = order.getOtherFee().keys();
            while (keys.hasNext())
                total += number(order.getOtherFee().optString(keys.next()));
        }
        // Math.abs makes the sign of the stored discounts irrelevant: "-5" and "5" both take 5
        // off. Example: 250 of lines, 12.50 tax, a 10 fee and a 5 discount give 267.5.
        total -= Math.abs(number(order.getSpecialDiscount())) + Math.abs(number(order.getDiscount()));
        return "$" + Utils.convert2DecimalPlace(total);
    }

    /**
     * A line under proportional pricing, as the delivery screen and the invoice price it: the
     * minimum price up to 100 (plus a surcharge below 100), the maximum price for the gallons
     * above 100, the steady price for all of them above 250.
     */
    private static float tiered(float quantity, PropotionalPrice tiers, float differential) {
        float min = number(tiers.getMinPrice()) + differential;
        // Worked with min 2.00, max 1.80, steady 1.60 and no differential: 300 gallons gives 1.60
        // × 300 = 480. 250 is not above 250, so it gives 2.00 × 100 + 1.80 × 150 = 470.
        if (quantity > 250)
            return (number(tiers.getSteadyPrice()) + differential) * quantity;
        if (quantity > 100)
            return min * 100 + (number(tiers.getMaxPrice()) + differential) * (quantity - 100);
        // 80 gallons gives 2.00 × 80 plus the minimum surcharge, 50 gives 100 plus the maximum
        // surcharge, and exactly 100 gives 200 with no surcharge. The differential is never added
        // to a surcharge.
        return min * quantity + number(quantity < 75 ? tiers.getMaximumSurcharge() : quantity < 100 ? tiers.getMinimumSurcharge() : "0");
    }

    /** "2024-03-05T08:15:00Z" as "03-05-2024", like the invoice's dates. */
    private static String date(String createdAt) {
        try {
            // parse reads only the leading date and drops the time part. Both formats use the same
            // default zone, so the day does not shift. Text that fails to parse comes back
            // unchanged.
            return new SimpleDateFormat("MM-dd-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(createdAt));
        } catch (Exception e) {
            return createdAt;
        }
    }

    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. Rows are filled by id
            // lookups in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_delivery_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderDelivery order = orders.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_order_date)).setText(date(order.getCreatedAt()));
            ((TextView) holder.itemView.findViewById(R.id.tv_order_status)).setText(order.getStatus());
            ((TextView) holder.itemView.findViewById(R.id.tv_order_amount)).setText(amountOf(order));
            // The position is read at tap time, so a list refreshed since binding opens the order
            // that is now at that row.
            holder.itemView.setOnClickListener(v -> openInvoice(orders.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}
