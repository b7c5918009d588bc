/*
 * Wires AuthorityFragment's layout views into its fields and sends clicks on the back arrow and
 * the four rows to its onClick. The constructor finds each view with ButterKnife's required
 * lookups, which throw if an id is absent or has the wrong type. It keeps the clickable views in
 * private fields so that unbind can later detach their listeners. unbind may run once after
 * construction; a second call throws because target has been cleared.
 */
package com.example.nzkjcdz.ui.authority.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class AuthorityFragment_ViewBinding implements Unbinder
{
  private AuthorityFragment target;

  /**
   * Clickable views are kept here because iv_back, rl_read, rl_call and rl_camera have no matching
   * fragment field, yet their listeners must still be cleared in unbind.
   */
  private View rlPositionView;

  private View ivBackView;

  private View rlReadView;

  private View rlCallView;

  private View rlCameraView;

  @UiThread
  public AuthorityFragment_ViewBinding( final AuthorityFragment target, View source )
  {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType( source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class );
    // rl_position is both a field and a click target. It is found untyped, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView( source, R.id.rl_position, "field 'rl_position' and method 'onClick'" );
    target.rl_position = Utils.castView( view, R.id.rl_position, "field 'rl_position'", RelativeLayout.class );
    rlPositionView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap yields one onClick.
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
    target.tv_position = Utils.findRequiredViewAsType( source, R.id.tv_position, "field 'tv_position'", TextView.class );
    target.tv_camera = Utils.findRequiredViewAsType( source, R.id.tv_camera, "field 'tv_camera'", TextView.class );
    target.tv_read = Utils.findRequiredViewAsType( source, R.id.tv_read, "field 'tv_read'", TextView.class );
    target.tv_call = Utils.findRequiredViewAsType( source, R.id.tv_call, "field 'tv_call'", TextView.class );
    view = Utils.findRequiredView( source, R.id.iv_back, "method 'onClick'" );
    ivBackView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
    view = Utils.findRequiredView( source, R.id.rl_read, "method 'onClick'" );
    rlReadView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
    view = Utils.findRequiredView( source, R.id.rl_call, "method 'onClick'" );
    rlCallView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
    view = Utils.findRequiredView( source, R.id.rl_camera, "method 'onClick'" );
    rlCameraView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AuthorityFragment target = this.target;
    // A null target means unbind has already run.
    if ( target == null )
    {
      throw new IllegalStateException( "Bindings already cleared." );
    }
    // Clearing target before anything else makes any later unbind call hit the check above.
    this.target = null;

    target.titleBar = null;
    target.rl_position = null;
    target.tv_position = null;
    target.tv_camera = null;
    target.tv_read = null;
    target.tv_call = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    rlPositionView.setOnClickListener( null );
    rlPositionView = null;
    ivBackView.setOnClickListener( null );
    ivBackView = null;
    rlReadView.setOnClickListener( null );
    rlReadView = null;
    rlCallView.setOnClickListener( null );
    rlCallView = null;
    rlCameraView.setOnClickListener( null );
    rlCameraView = null;
  }
}
