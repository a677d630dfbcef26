/*
 * Shows business listings as rows with an image, a text, the locality, the phone, a verified
 * badge, an enquiry button and a contact button. Each listing's "sno" is placed in the tags of the
 * row and the enquiry button. A row tap opens Details with it, and an enquiry tap opens an
 * EnquiryDialog for it. The contact button is tagged with the first phone number, which a tap
 * passes to the onContactListner registered through setOnContactListner; this listener must be set
 * before any contact tap.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Details;
import tech.cylato.findworld.helper.EnquiryDialog;
import tech.cylato.findworld.helper.ImageLoader;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Listings;

public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.ViewHolder>{

    Context context;
    List<Listings> listings;
    ImageLoader imageLoader;
    /**
     * This field is recreated on every bind, and the click handlers read it at tap time. Every
     * enquiry therefore uses the dialog from the latest bind, all of which are built from the same
     * context.
     */
    private EnquiryDialog enquiryDialog;
    /**
     * This is null until setOnContactListner is called, so a contact tap before that throws a
     * NullPointerException.
     */
    private onContactListner deligate;

    public ListingAdapter(Context context, List<Listings> listings) {
        this.context=context;
        this.listings=listings;
        imageLoader=new ImageLoader();
    }

    @Override
    public ListingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_lisitng, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListingAdapter.ViewHolder holder, int position) {
        imageLoader.loadImage(listings.get(position).getImage(),holder.row_listing_image,context);
        holder.row_listing_text.setText(listings.get(position).getText());
        // The row tag feeds the Details listener set once in the holder.
        holder.row_listing_parent.setTag(listings.get(position).getSno());
        holder.listing_locality.setText(listings.get(position).getLocality());
        holder.listing_phone.setText(listings.get(position).getPhone());
        holder.row_listing_enquiry.setTag(listings.get(position).getSno());
        // Only the exact, case-sensitive "Yes" shows the badge. Both branches set visibility
        // because a recycled row keeps the last state it was given.
        if("Yes".equals(listings.get(position).getVerified())){
            holder.listing_layout_verified.setVisibility(View.VISIBLE);
        } else {
            holder.listing_layout_verified.setVisibility(View.GONE);
        }

        // The phone field may hold several comma-separated numbers and must not be null here.
        String str = listings.get(position).getPhone();
        // All whitespace is removed before splitting; for example, "98 765, 12 345" becomes
        // "98765,12345" and the tag is "98765". An empty phone still gives one element, "".
        String temp_contact=str.replaceAll("\\s+","");
        String [] contacts=temp_contact.split(",");
        holder.row_listing_contact.setTag(contacts[0]);

        enquiryDialog=new EnquiryDialog(context);

        holder.row_listing_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enquiry dialog receives the listing's sno, with EnquiryDialog.UNKNOWN as its
                // second argument.
                enquiryDialog.showEnquiry(v.getTag().toString(),EnquiryDialog.UNKNOWN);

            }
        });

        holder.row_listing_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number is passed on; what happens with it is left to the registered
                // listener.
                deligate.onClick(v.getTag().toString());
            }
        });
    }

    public void setOnContactListner(onContactListner deligate){
        this.deligate=deligate;
    }


    @Override
    public int getItemCount() {
        return listings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView row_listing_image;
        ProximaFonts row_listing_text;
        ProximaFonts listing_phone;
        ProximaFonts listing_locality;
        Button row_listing_enquiry;
        LinearLayout row_listing_parent;
        ProximaFonts listing_layout_verified;
        Button row_listing_contact;
        public ViewHolder(View itemView) {
            super(itemView);
            row_listing_image=itemView.findViewById(R.id.row_listing_image);
            row_listing_text=itemView.findViewById(R.id.row_listing_text);
            row_listing_enquiry=itemView.findViewById(R.id.row_listing_enquiry);
            row_listing_parent=itemView.findViewById(R.id.row_listing_parent);
            listing_phone=itemView.findViewById(R.id.listing_phone);
            listing_locality=itemView.findViewById(R.id.listing_locality);
            row_listing_contact=itemView.findViewById(R.id.row_listing_contact);
            listing_layout_verified=itemView.findViewById(R.id.listing_layout_verified);
            // This listener is attached once per holder and reads the tag that each bind
            // refreshes, so it always opens the listing currently shown.
            row_listing_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Details.class);
                    intent.putExtra("sno",v.getTag().toString());
                    context.startActivity(intent);

                }
            });


        }
    }

    /**
     * Implemented by the screen that hosts the list to handle a tapped contact number.
     */
    public interface onContactListner {
        public void onClick(String phone);
    }
}
