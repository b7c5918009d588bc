/*
 * Fills a list widget with the user's appointment records. Each row shows the station name, the
 * appointment length in minutes, the creation time and a status badge. getView recycles rows
 * through a ViewHolder stored as the view's tag, and maps each status code to a label, a
 * background shape and a text colour. The list is held by reference, so changes to it appear after
 * the owner calls notifyDataSetChanged. timeToString is a standalone formatter that getView does
 * not use.
 */
package com.example.nzkjcdz.ui.bespeak.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.bespeak.bean.JsonAppointmentList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//我的预约adapter
@SuppressWarnings( {"unchecked", "deprecation"} )
public class AppintmentListAdapter extends BaseAdapter
{

  private LayoutInflater layoutInflater;

  private List<JsonAppointmentList.DataBeanX.DataBean> _appointBillListBeanList;

  private Context context;

  public AppintmentListAdapter( Context context,
      List<JsonAppointmentList.DataBeanX.DataBean> appoinmentdata )
  {
    super();
    this._appointBillListBeanList = appoinmentdata;
    this.context = context;
    // Precondition: context must be non-null, because getView inflates through layoutInflater and
    // reads drawables from context.
    if ( context != null )
    {
      layoutInflater = LayoutInflater.from( context );
    }
  }

  @Override
  public int getCount()
  {
    // A null list throws here; an empty list gives zero rows.
    return _appointBillListBeanList.size();
  }

  @Override
  public Object getItem( int position )
  {
    return _appointBillListBeanList.get( position );
  }

  @Override
  public long getItemId( int position )
  {
    return position;
  }

  // JELLY_BEAN is the minimum level for View.setBackground, which the status badge uses.
  @RequiresApi( api = Build.VERSION_CODES.JELLY_BEAN )
  @Override
  public View getView( int position, View convertView, ViewGroup parent )
  {
    View contentView = convertView;
    ViewHolder holder = null;
    // A null convertView means there is no recycled row, so one is inflated and its holder
    // attached as the tag. Otherwise the stored holder is reused and findViewById is skipped.
    if ( contentView == null )
    {
      contentView = layoutInflater.inflate( R.layout.item_appintmentlist, parent, false );
      holder = new ViewHolder( contentView );
      contentView.setTag( holder );
    }
    else
    {
      holder = ( ViewHolder ) contentView.getTag();
    }
    // Concatenating with an empty string turns a null stationName into the text "null" instead of
    // throwing.
    holder.tv_name.setText( "" + _appointBillListBeanList.get( position ).stationName );// 充电站名称
    holder.tv_time.setText( _appointBillListBeanList.get( position ).getAppointTime() + "分钟" );// 预约时长
    holder.tv_data.setText( "" + _appointBillListBeanList.get( position ).getCreateTime() );// 创建时间
    // getAppointStatus() is the receiver of equals, so a null status throws instead of reaching
    // the unknown branch.
    if ( _appointBillListBeanList.get( position ).getAppointStatus().equals( "YiWanCheng" ) )
    {
      holder.tv_status.setText( "已完成" );
      // Every branch sets the text, background and colour, because a recycled row keeps the
      // previous row's styling.
      holder.tv_status.setBackground( context.getResources().getDrawable( R.drawable.over_shape ) );
      holder.tv_status.setTextColor( Color.parseColor( "#FFFFFF" ) );
    }
    else if ( _appointBillListBeanList.get( position ).getAppointStatus().equals( "JinXingZhong" ) )
    {
      holder.tv_status.setText( "进行中" );
      holder.tv_status.setBackground( context.getResources().getDrawable( R.drawable.orderstatus_shape ) );
      holder.tv_status.setTextColor( Color.parseColor( "#FFFFFF" ) );
    }
    else if ( _appointBillListBeanList.get( position ).getAppointStatus().equals( "YiQuXiao" ) )
    {
      holder.tv_status.setText( "已取消" );
      holder.tv_status.setBackground( context.getResources().getDrawable( R.drawable.cancel_shape ) );
      holder.tv_status.setTextColor( Color.parseColor( "#666666" ) );
    }
    else if ( _appointBillListBeanList.get( position ).getAppointStatus().equals( "ChaoShi" ) )
    {
      holder.tv_status.setText( "已超时" );
      holder.tv_status.setBackground( context.getResources().getDrawable( R.drawable.orderstatus_red_shape ) );
      holder.tv_status.setTextColor( Color.parseColor( "#FFFFFF" ) );
    }
    else
    {
      // Any unrecognised code lands here. It reuses the cancelled shape but with white text
      // instead of grey.
      holder.tv_status.setText( "未知状态" );
      holder.tv_status.setBackground( context.getResources().getDrawable( R.drawable.cancel_shape ) );
      holder.tv_status.setTextColor( Color.parseColor( "#FFFFFF" ) );
    }
    return contentView;
  }

  // Caches one row's four TextViews so that recycled rows skip repeated lookups.
  public class ViewHolder
  {

    private TextView tv_name;

    private TextView tv_data;

    private TextView tv_status;

    private TextView tv_time;

    private TextView dissta;

    public ViewHolder( View layoutView )
    {
      tv_name = ( TextView ) layoutView.findViewById( R.id.tv_name );
      tv_status = ( TextView ) layoutView.findViewById( R.id.tv_status );
      tv_time = ( TextView ) layoutView.findViewById( R.id.tv_time );
      tv_data = ( TextView ) layoutView.findViewById( R.id.tv_data );
    }
  }


  // Formats epoch milliseconds in the device's default time zone; for example, 0 gives 1970-01-01
  // 00:00:00 under UTC. A new SimpleDateFormat is built on every call, so callers share no
  // formatter state.
  public static String timeToString( long time )
  {
    SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
    String d = format.format( new Date( time ) );
    return d;
  }
}
