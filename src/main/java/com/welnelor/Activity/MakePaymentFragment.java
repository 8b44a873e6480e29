/*
 * One list, cards, feeds both the spinner and the RecyclerView. The spinner has one extra last
 * item for entering a new card, and its selection decides through showMode which panels show.
 * Listing, saving and deleting cards go through Retrofit calls whose replies pass to succeeded or
 * failed, and those also close the progress dialog. The charge itself goes through MakePayment and
 * comes back in onReceived. A preference chooses between the CardConnect and Stripe paths, which
 * differ in the year field and the save call.
 */
package com.welnelor.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.CardConnect.CardCreateProfile;
import com.welnelor.Model.DeleteStripeCard;
import com.welnelor.Model.GetStripeCards.Datum;
import com.welnelor.Model.GetStripeCards.GetStripeCardsList;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.orderpropane.databinding.FragmentMakePaymentBinding;
import com.welnelor.retrofit.ApiClient;
import com.welnelor.retrofit.models.DeleteStripeModel;
import com.welnelor.retrofit.models.StripeTokenModel;
import com.welnelor.server.MakePayment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Make a Payment" tab: the customer's saved cards (spinner and list), a new card form, and
 * the charge. With the IS_CREDIT_DRAWER argument (CreditCardFrag) it only lists, adds and deletes
 * cards. Opened from an invoice it gets the order (DELIVERY_DATA) and its "amount".
 */
public class MakePaymentFragment extends Fragment implements IServerRequest {

    FragmentMakePaymentBinding makePaymentBinding;
    private final ArrayList<Datum> cards = new ArrayList<>();
    private boolean isCreditDrawer;
    /**
     * True when the PAYMENT preference is card_connect, ignoring case. It picks the year field,
     * its layout and the save call.
     */
    private boolean isCardConnect;
    private OrderDelivery orderDelivery;
    /**
     * Holds one progress dialog at a time. Each showProgress replaces the reference, and succeeded
     * or failed close it.
     */
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        makePaymentBinding = FragmentMakePaymentBinding.inflate(inflater, container, false);
        Bundle b = getArguments();
        if (b != null) {
            isCreditDrawer = b.getBoolean(Utils.IS_CREDIT_DRAWER, false);
            // An order passed as JSON; charge sends its server id.
            if (b.getString(Utils.DELIVERY_DATA) != null)
                orderDelivery = new Gson().fromJson(b.getString(Utils.DELIVERY_DATA), OrderDelivery.class);
            if (b.getString("amount") != null) {
                // the invoice's total, e.g. "1,234.50"
                String amount = b.getString("amount").replace(",", "").trim();
                makePaymentBinding.addedCardAmountToPay.setText(amount);
                makePaymentBinding.amountToPay.setText(amount);
            }
        }
        // The empty default means a missing preference takes the Stripe path.
        isCardConnect = "card_connect".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(Constants.PAYMENT, ""));
        makePaymentBinding.yyBoxCardConnect.setVisibility(isCardConnect ? View.VISIBLE : View.GONE);
        makePaymentBinding.yyBoxStripe.setVisibility(isCardConnect ? View.GONE : View.VISIBLE);
        // In card-only mode the amount, notes and pay footer stay hidden, and showMode also keeps
        // the saved-card amount fields hidden.
        if (isCreditDrawer) {
            makePaymentBinding.llAddedCardFields.setVisibility(View.GONE);
            makePaymentBinding.txtLayoutAmount.setVisibility(View.GONE);
            makePaymentBinding.txtLayoutNotes.setVisibility(View.GONE);
            makePaymentBinding.llMakeFooter.setVisibility(View.GONE);
        }

        makePaymentBinding.rvCardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        makePaymentBinding.rvCardList.setAdapter(new CardAdapter());
        makePaymentBinding.spPaymentCards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        makePaymentBinding.btnAddCard.setOnClickListener(v -> {
            if (checkCardFields())
                addCard(false);
        });
        makePaymentBinding.btnDeleteCard.setOnClickListener(v -> deleteCard());
        makePaymentBinding.btnPayment.setOnClickListener(v -> pay());
        // The list is first drawn empty, showing only "Add New Card", until getCards replaces it.
        showCards(null);
        getCards(null);
        return makePaymentBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreditDrawer)
            return; // CreditCardFrag holds the drawer's highlight
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        // -1: none of the drawer screens that HomeActivity checks by number
        Constants.CURRENT_FRAGMENT = -1;
    }

    /** The card chosen in the spinner, or null when "Add New Card" is chosen. */
    private Datum selectedCard() {
        int position = makePaymentBinding.spPaymentCards.getSelectedItemPosition();
        // "Add New Card" sits at index cards.size(), so choosing it, or having no selection (-1),
        // gives null.
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    /** A saved card shows its amount, notes and delete button; "Add New Card" shows the card form. */
    private void showMode(int position) {
        // With two saved cards, position 0 or 1 shows the saved-card panels and position 2 shows
        // the new card form.
        boolean saved = position >= 0 && position < cards.size();
        makePaymentBinding.llAddedCardFields.setVisibility(saved && !isCreditDrawer ? View.VISIBLE : View.GONE);
        makePaymentBinding.llPaymentEditCard.setVisibility(saved ? View.VISIBLE : View.GONE);
        makePaymentBinding.llAddCard.setVisibility(saved ? View.GONE : View.VISIBLE);
    }

    private void showCards(String selectId) {
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < cards.size(); i++) {
            // Each card is shown by its toString, both here and in the list rows.
            names.add(cards.get(i).toString());
            // If selectId is null or matches no card, index 0 stays selected. When there are no
            // cards, index 0 is "Add New Card".
            if (cards.get(i).getId().equals(selectId))
                selected = i;
        }
        names.add(getString(R.string.add_new_card));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makePaymentBinding.spPaymentCards.setAdapter(adapter);
        makePaymentBinding.spPaymentCards.setSelection(selected);
        makePaymentBinding.rvPaymentCard.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        makePaymentBinding.rvCardList.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        makePaymentBinding.rvCardList.getAdapter().notifyDataSetChanged();
        // Applied directly so the panels match the selection without depending on the spinner's
        // listener firing.
        showMode(selected);
    }

    private void showProgress() {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Common handling of a card reply: false (and the message shown) unless it succeeded. */
    private boolean succeeded(Response<?> response) {
        // The progress dialog closes first, whatever the outcome.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // When the fragment is detached, nothing is shown and false is returned, so callers skip
        // updating the screen.
        if (!isAdded())
            return false;
        // HTTP 401 shows the logout dialog instead of an error alert.
        if (response.code() == 401) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return false;
        }
        if (response.isSuccessful() && response.body() != null)
            return true;
        String message = getString(R.string.server_not_reached);
        try {
            // If the error body parses as JSON, its "message" replaces the default text. An
            // unreadable body keeps server_not_reached.
            message = new JSONObject(response.errorBody().string()).optString("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.showAlert(getActivity(), message);
        return false;
    }

    private void failed(Throwable t) {
        t.printStackTrace();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (isAdded())
            Utils.showAlert(getActivity(), getString(R.string.server_not_reached));
    }

    private void getCards(String selectId) {
        // Fetches the saved cards with the access token. On success the list is replaced, not
        // merged, and redrawn with selectId chosen.
        ApiClient.getApiInterface().getCardDetails(Utils.getAccessToken(getActivity()), Constants.COMPANY_ID).enqueue(new Callback<GetStripeCardsList>() {
            @Override
            public void onResponse(Call<GetStripeCardsList> call, Response<GetStripeCardsList> response) {
                if (succeeded(response)) {
                    cards.clear();
                    // A null data list leaves cards empty, so only "Add New Card" shows.
                    if (response.body().getData() != null)
                        cards.addAll(response.body().getData());
                    showCards(selectId);
                }
            }

            @Override
            public void onFailure(Call<GetStripeCardsList> call, Throwable t) {
                failed(t);
            }
        });
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private EditText yearBox() {
        // The two payment paths use different year fields, and checkCardFields and addCard both
        // read the matching one through this method.
        return isCardConnect ? makePaymentBinding.yyBox : makePaymentBinding.yyBoxStrip;
    }

    /** Checks number, MM, YY and CVV; each wrong field shows its message. */
    private boolean checkCardFields() {
        TextInputLayout yearLayout = isCardConnect ? makePaymentBinding.yyBoxCardConnect : makePaymentBinding.yyBoxStripe;
        // Spaces are removed, so a number typed in groups of four still passes the 13 to 19 digit
        // check.
        String number = text(makePaymentBinding.creditCardBox).replace(" ", "");
        String month = text(makePaymentBinding.mmBox);
        String year = text(yearBox());
        String cvv = text(makePaymentBinding.cvvBox);
        makePaymentBinding.cardNumberBox.setError(number.isEmpty() ? getString(R.string.enter_card_number)
                : !number.matches("\\d{13,19}") ? getString(R.string.valid_card_number) : null);
        // The month must be one or two digits from 1 to 12, so "0" and "13" fail while "03"
        // passes.
        boolean monthOk = month.matches("\\d{1,2}") && Integer.parseInt(month) >= 1 && Integer.parseInt(month) <= 12;
        makePaymentBinding.monthBox.setError(monthOk ? null : getString(R.string.valid_expiry_month));
        String yearError = !year.matches("\\d{2}") ? getString(R.string.valid_expiry_year) : null;
        if (yearError == null && monthOk) {
            Calendar now = Calendar.getInstance();
            // YY is read as 20YY, and both sides count months since year zero. Calendar.MONTH
            // starts at 0, hence the +1. A card expiring this month gives equal values and passes;
            // only an earlier month is rejected.
            int expiry = (2000 + Integer.parseInt(year)) * 12 + Integer.parseInt(month);
            if (expiry < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1)
                yearError = getString(R.string.card_expired);
        }
        yearLayout.setError(yearError);
        makePaymentBinding.cvvLayoutBox.setError(cvv.matches("\\d{3,4}") ? null : getString(R.string.valid_cvv));
        // Every field has its error set before this combined result, so all wrong fields are
        // marked at once.
        return makePaymentBinding.cardNumberBox.getError() == null && monthOk && yearError == null
                && makePaymentBinding.cvvLayoutBox.getError() == null;
    }

    /** The amount typed in the field, or null (and the field's message shown) when it is not above 0. */
    private String checkAmount(EditText field, TextInputLayout layout) {
        String amount = text(field).replace(",", "");
        // After commas are dropped, the text must be digits with at most two decimals and a value
        // above zero. "12.5" passes, while "12.505", ".5" and "0" fail.
        boolean ok = amount.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(amount) > 0;
        String error = ok ? null : getString(R.string.enter_amount);
        // With no layout the error goes on the EditText itself, as pay does for the saved-card
        // amount field.
        if (layout != null)
            layout.setError(error);
        else
            field.setError(error);
        return ok ? amount : null;
    }

    /** Saves the new card (Stripe, or a CardConnect profile); with thenPay it charges it next. */
    private void addCard(boolean thenPay) {
        String number = text(makePaymentBinding.creditCardBox).replace(" ", "");
        // This requires that checkCardFields has passed, since parseInt would throw on a bad
        // month. The month is zero-padded, so "3" becomes "03".
        String month = String.format("%02d", Integer.parseInt(text(makePaymentBinding.mmBox)));
        String year = text(yearBox());
        String cvv = text(makePaymentBinding.cvvBox);
        Callback<Datum> callback = new Callback<Datum>() {
            @Override
            public void onResponse(Call<Datum> call, Response<Datum> response) {
                if (succeeded(response)) {
                    makePaymentBinding.creditCardBox.setText("");
                    makePaymentBinding.mmBox.setText("");
                    yearBox().setText("");
                    makePaymentBinding.cvvBox.setText("");
                    Utils.showToast(getActivity(), getString(R.string.card_saved));
                    if (thenPay)
                        charge(response.body().getId(), text(makePaymentBinding.amountToPay), text(makePaymentBinding.notes));
                    // Reloading with the new id makes the spinner select the card just saved.
                    getCards(response.body().getId());
                }
            }

            @Override
            public void onFailure(Call<Datum> call, Throwable t) {
                failed(t);
            }
        };
        showProgress();
        if (isCardConnect) {
            int customerId = new CustomerDao(getActivity()).getCustomer().getId();
            // CardConnect takes the expiry as one string, month then year, so "03" and "27" give
            // "0327", plus the stored customer's id. Stripe takes month and year apart, plus the
            // access token.
            ApiClient.getApiInterface().createProfile(Constants.COMPANY_ID, new CardCreateProfile(number, month + year, cvv, customerId)).enqueue(callback);
        } else {
            ApiClient.getApiInterface().addCardDetails(Utils.getAccessToken(getActivity()), Constants.COMPANY_ID,
                    new StripeTokenModel(number, month, year, cvv)).enqueue(callback);
        }
    }

    private void deleteCard() {
        Datum card = selectedCard();
        // Nothing happens while "Add New Card" is chosen.
        if (card == null)
            return;
        showProgress();
        ApiClient.getApiInterface().deleteCardDetails(Utils.getAccessToken(getActivity()), Constants.COMPANY_ID,
                new DeleteStripeModel(card.getId())).enqueue(new Callback<DeleteStripeCard>() {
            @Override
            public void onResponse(Call<DeleteStripeCard> call, Response<DeleteStripeCard> response) {
                if (succeeded(response)) {
                    Utils.showToast(getActivity(), response.body().getMessage());
                    // Reloads with no selection, so the first remaining card, or the add item, is
                    // chosen.
                    getCards(null);
                }
            }

            @Override
            public void onFailure(Call<DeleteStripeCard> call, Throwable t) {
                failed(t);
            }
        });
    }

    /** Pays with the chosen saved card, or saves the new card first and pays with it. */
    private void pay() {
        Datum card = selectedCard();
        if (card != null) {
            String amount = checkAmount(makePaymentBinding.addedCardAmountToPay, null);
            if (amount != null)
                charge(card.getId(), amount, text(makePaymentBinding.addedCardNotes));
        } else {
            // checkCardFields runs before the amount check, so its errors show even when the
            // amount is also wrong. Both checks must pass before the card is saved.
            boolean cardOk = checkCardFields();
            if (checkAmount(makePaymentBinding.amountToPay, makePaymentBinding.txtLayoutAmount) != null && cardOk)
                addCard(true);
        }
    }

    private void charge(String cardId, String amount, String notes) {
        // 0 is sent as the order id when no order came in the arguments.
        int orderId = orderDelivery != null ? orderDelivery.getServerId() : 0;
        // Commas are stripped here because the charge chained from addCard passes the amount
        // field's raw text.
        new MakePayment(getActivity(), this, cardId, amount.replace(",", ""), notes, orderId).makePaymentApi();
    }

    /** The card processor's answer to the charge. */
    @Override
    public void onReceived(String response) {
        if (!isAdded())
            return;
        if (response.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return;
        }
        try {
            JSONObject answer = new JSONObject(response);
            // A missing or non-boolean "paid" counts as declined. The server's message shows under
            // either title.
            boolean paid = answer.optBoolean("paid", false);
            new AlertDialog.Builder(getActivity())
                    .setTitle(paid ? R.string.payment_successful : R.string.payment_declined)
                    .setMessage(answer.optString("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // Only a paid charge clears both amount and notes pairs; a declined one keeps them for
            // another try.
            if (paid) {
                makePaymentBinding.addedCardAmountToPay.setText("");
                makePaymentBinding.addedCardNotes.setText("");
                makePaymentBinding.amountToPay.setText("");
                makePaymentBinding.notes.setText("");
            }
        } catch (Exception e) {
            // A reply that is not JSON shows the generic server_not_reached alert.
            Utils.showAlert(getActivity(), getString(R.string.server_not_reached));
        }
    }

    /** The saved cards, one line each; a tap chooses the card in the spinner. */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(cards.get(position).toString());
            // The position is read at tap time so it matches the current list. Selecting it in the
            // spinner then runs showMode through the spinner's listener.
            holder.itemView.setOnClickListener(v -> makePaymentBinding.spPaymentCards.setSelection(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
