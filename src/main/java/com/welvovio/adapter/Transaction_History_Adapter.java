/*
 * Lists transaction history entries in a RecyclerView, each row showing a name, position, amount,
 * mobile number, bank details and a star rating. Binding reads the entry at the row's position
 * from the list given at construction, and the list's size sets the row count.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ornolfr.ratingview.RatingView;
import com.welvovio.Models.Transaction_History_Model;
import com.welvovio.R;

import java.util.List;

public class Transaction_History_Adapter extends RecyclerView.Adapter<Transaction_History_Adapter.ViewHolder> {
    private Context context;
    /**
     * Public and stored by reference, so changes made by callers show up on the next count or bind
     * after the adapter is notified.
     */
    public List<Transaction_History_Model.Datum> transaction_List;

 public Transaction_History_Adapter(Context context, List<Transaction_History_Model.Datum> list) {
  this.context = context;
  this.transaction_List = list;
 }

 @Override
 public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_milestone, parent, false);
  ViewHolder viewHolder = new ViewHolder(view);
  return viewHolder;
 }

 /**
  * Caches the row's six text views and the RatingView once per inflated row.
  */
 public class ViewHolder extends RecyclerView.ViewHolder {
  TextView Name, positon, amount, mobile_number, bank_name, account_number;
  RatingView rating;
  public ViewHolder(View itemView) {
   super(itemView);

   Name = (TextView) itemView.findViewById(R.id.name);
   positon = (TextView) itemView.findViewById(R.id.positon);
   amount = (TextView) itemView.findViewById(R.id.amount);
   mobile_number = (TextView) itemView.findViewById(R.id.mobile_number);
   bank_name = (TextView) itemView.findViewById(R.id.bank_name);
   account_number = (TextView) itemView.findViewById(R.id.account_number);
   rating = (RatingView) itemView.findViewById(R.id.rating);

  }
 }

 @Override
 public void onBindViewHolder(final ViewHolder holder, final int position) {

  holder.Name.setText(transaction_List.get(position).getName());
  holder.positon.setText(transaction_List.get(position).getPosition());
  // The amount is shown as its String.valueOf form, with no currency symbol or fixed decimals.
  String amounts = String.valueOf(transaction_List.get(position).getAmount());
  holder.amount.setText(amounts);
  holder.mobile_number.setText(transaction_List.get(position).getMobileNo());
  holder.bank_name.setText(transaction_List.get(position).getBankNumber());
  holder.account_number.setText(transaction_List.get(position).getBankAccountNumber());
  // The bar shows the star rating divided by the rate rather than the raw star rating.
  holder.rating.setRating(transaction_List.get(position).getStarRating()/transaction_List.get(position).getRate());




 }




 @Override
 public int getItemCount() {
  // Reads the size directly, so the list must be non-null.
  return transaction_List.size();
 }
}
