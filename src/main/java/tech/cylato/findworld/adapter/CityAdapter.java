/*
 * Lists city names and narrows them by a typed text filter. Two lists are kept: cities, which is
 * the list the caller passed in and the one shown, and citiesArray, a copy of the full set taken
 * at construction. filter clears the shown list and refills it from the copy. Tapping a row sends
 * the city's name and id to the SetCity listener, which must be registered with setOnCityListner
 * before any tap.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Cities;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    Context context;
    List<Cities> cities=new ArrayList<Cities>();
    List<Cities> citiesArray=new ArrayList<Cities>();
    SetCity setCity=null;

    public CityAdapter(Context context, List<Cities> cities) {
        // This is the caller's own list, not a copy, so filter clears and refills the caller's
        // list as well.
        this.cities =  cities;
        this.context = context;
        // This is the full set that filter draws from; cities added to the caller's list later
        // never appear in filter results.
        citiesArray.addAll(cities);
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.set_city_text.setText(cities.get(position).getCityName());
        // The id is stored in the view tag so the click handler can read it back with the
        // displayed name.
        holder.set_city_text.setTag(cities.get(position).getCityId());
        holder.set_city_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setCity is null until setOnCityListner is called, so a tap before that throws a
                // NullPointerException.
                setCity.changedData(((ProximaFonts)v).getText().toString(),v.getTag().toString());

            }
        });

    }


    // Shows only the cities whose name contains the given text
    public void filter(String charText) {
        // Both the query and each name are lower-cased in the default locale, so matching ignores
        // case; for example, "DEL" matches "New Delhi".
        charText = charText.toLowerCase(Locale.getDefault());
        cities.clear();

        // Empty text restores every city from the snapshot.
        if (charText.length() == 0) {
            cities.addAll(citiesArray);
        }
        else
        {
            for (Cities ct : citiesArray)
            {
                if (ct.getCityName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    cities.add(ct);
                }
            }
        }
        // The whole list is redrawn because rows may have been both removed and added.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ProximaFonts set_city_text;
        public ViewHolder(View itemView) {
            super(itemView);
            set_city_text=itemView.findViewById(R.id.row_city);
        }
    }

    public interface SetCity{
        void changedData(String city,String id);
    }

    public void setOnCityListner(SetCity setCity)
    {
        this.setCity=setCity;

    }

}
