/*
 * onCreateView sets up the list and asks for page 1; the scroll listener asks for the following
 * page once the last loaded row is visible, and the tab reloads page 1 each time it becomes
 * visible. Every reply runs through one callback that updates the shared page, isLoading and
 * isLastPage fields and the payments list the inner adapter reads, clearing the list only when
 * page 1 arrives. A 401 shows the logout dialog, other errors an alert.
 */
package com.welnelor.orderpropane;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Constants;
import com.welnelor.Utils.Utils;
import com.welnelor.retrofit.ApiClient;
import com.welnelor.retrofit.models.GetPaymentHistory;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Payment History" tab: the customer's payments (date, card, status, amount), newest first,
 * a page at a time from getPaymentHistory; the next page loads when the list reaches its end.
 */
public class PaymentRecord extends Fragment {

    /**
     * Read directly by PaymentAdapter, so each change here is followed by notifyDataSetChanged.
     */
    private final ArrayList<GetPaymentHistory> payments = new ArrayList<>();
    private RecyclerView rvPaymentRecord;
    private TextView tvNoPayment;
    /**
     * The last page that loaded; a failed request leaves it, so the next scroll retries page + 1.
     */
    private int page;
    private boolean isLoading;
    /**
     * Set once a page comes back empty, which stops scroll loads; a successful page 1 reload sets
     * it again from that page.
     */
    private boolean isLastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_record, container, false);
        tvNoPayment = view.findViewById(R.id.tv_no_payment);
        rvPaymentRecord = view.findViewById(R.id.rv_payment_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvPaymentRecord.setLayoutManager(layoutManager);
        rvPaymentRecord.setAdapter(new PaymentAdapter());
        rvPaymentRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 10 rows from page 1, showing row index 9 requests page 2; isLoading keeps
                // repeated scroll events from sending duplicate requests.
                if (!isLoading && !isLastPage && !payments.isEmpty() && layoutManager.findLastVisibleItemPosition() >= payments.size() - 1)
                    getPaymentHistory(page + 1);
            }
        });
        getPaymentHistory(1);
        return view;
    }

    /** Coming to this tab (e.g. after a payment on the other one) reloads the first page. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rvPaymentRecord is null until onCreateView has run, so a visibility change before that
        // loads nothing here.
        if (isVisibleToUser && rvPaymentRecord != null)
            getPaymentHistory(1);
    }

    private void getPaymentHistory(int requested) {
        isLoading = true;
        ApiClient.getApiInterface().getPaymentHistory(Utils.getAccessToken(getActivity()), Constants.COMPANY_ID, "payments", requested)
                .enqueue(new Callback<List<GetPaymentHistory>>() {
                    @Override
                    public void onResponse(Call<List<GetPaymentHistory>> call, Response<List<GetPaymentHistory>> response) {
                        isLoading = false;
                        // The reply can arrive after the fragment is detached, when getActivity
                        // and getString have no host to use.
                        if (!isAdded())
                            return;
                        if (response.code() == 401) {
                            Utils.showLogoutSameLoginDialog(getActivity());
                            return;
                        }
                        if (!response.isSuccessful() || response.body() == null) {
                            String message = getString(R.string.server_not_reached);
                            // The server's JSON "message" replaces the default text; an error body
                            // that is missing or not JSON leaves the default.
                            try {
                                message = new JSONObject(response.errorBody().string()).optString("message", message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.showAlert(getActivity(), message);
                            return;
                        }
                        if (requested == 1)
                            payments.clear();
                        payments.addAll(response.body());
                        page = requested;
                        // Only an empty page marks the end; a short non-empty page doesn't, so one
                        // more request is made before loading stops.
                        isLastPage = response.body().isEmpty();
                        tvNoPayment.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
                        rvPaymentRecord.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<List<GetPaymentHistory>> call, Throwable t) {
                        // Cleared before the isAdded check so that a later scroll can try again.
                        isLoading = false;
                        t.printStackTrace();
                        if (isAdded())
                            Utils.showAlert(getActivity(), getString(R.string.server_not_reached));
                    }
                });
    }

    /** "2024-01-05T09:00:00Z" as "01-05-2024", like the invoice's dates. */
    private static String date(String createdAt) {
        try {
            // parse reads only the leading year-month-day part and ignores the rest; any
            // exception, such as an unexpected format, returns the text unchanged.
            return new SimpleDateFormat("MM-dd-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(createdAt));
        } catch (Exception e) {
            return createdAt;
        }
    }

    private class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
            // looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_record_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GetPaymentHistory payment = payments.get(position);
            // Capitalises only the first letter, so "paid" shows as "Paid"; a null or empty status
            // shows nothing.
            String status = payment.getStatus() == null || payment.getStatus().isEmpty() ? ""
                    : payment.getStatus().substring(0, 1).toUpperCase() + payment.getStatus().substring(1);
            ((TextView) holder.itemView.findViewById(R.id.tv_payment_date)).setText(date(payment.getCreatedAt()));
            ((TextView) holder.itemView.findViewById(R.id.tv_payment_card)).setText(payment.getCard());
            ((TextView) holder.itemView.findViewById(R.id.tv_payment_status)).setText(status);
            ((TextView) holder.itemView.findViewById(R.id.tv_payment_amount)).setText("$" + payment.getAmount());
        }

        @Override
        public int getItemCount() {
            return payments.size();
        }
    }
}
