/*
 * Shows goods split by tag: each IndexTag gets a SimpleChannelGoodsListFragment page in a
 * ViewPager. A grid of titles stands in for the tab strip, whose TabPageIndicator is bound to the
 * pager but hidden. On first creation the tag list, url and start tab come from the newInstance
 * arguments; afterwards they come from the saved bundle under the same keys. populateTabs then
 * rebuilds the page and title lists and refreshes the grid, pager and indicator. setSize and
 * setNewTag_TagId take effect only if they are called before onActivityCreated runs populateTabs.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.data.IndexTag;
import com.renritor.android.view.NoScroll_GridView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TagsGoodsCommonFragment extends BaseFragment {
	Activity activity;
	private TabPageIndicator tabIndicator;
	NoScroll_GridView gridView;
	private TagsGoodsCommonFragment.GridAdapter gridAdapter;
	ViewPager viewPager;
	private TagsPagerAdapter pagerAdapter;
	/**
	 * Pages built by populateTabs, one per tag, in tag order.
	 */
	ArrayList fragments = new ArrayList();
	/**
	 * One title per page followed by blank padding entries, so this list can be longer than
	 * fragments.
	 */
	ArrayList tabTitles = new ArrayList();
	
    /**
     * Read only in populateTabs, and passed to the first page only when tagId is non-zero.
     */
    private int size = 0;
    /**
     * Zero means unset. Any other value overrides the first tag's id and switches every page to
     * load type 1.
     */
    private int tagId = 0;
    private List tagList;
    private String url;
    private int tab;
    /**
     * While this stays -1, GridAdapter highlights the first cell on every bind.
     */
    int selectedIndex = -1;
    private List tagItems;
    private LinearLayout headerLayout;
    private ImageView leftImage;
    private ImageView rightImage;

    /**
     * The tag list is cast to ArrayList for the bundle, so callers must pass an ArrayList of
     * Parcelable tags.
     */
    public static TagsGoodsCommonFragment newInstance( List tagList, String url, int tab ) {
        TagsGoodsCommonFragment f = new TagsGoodsCommonFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList( "tags", ( ArrayList ) tagList );
        args.putString( "url", url );
        args.putInt( "tab", tab );
        f.setArguments( args );
        return f;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.index_goods_list, container, false );
        activity = getActivity();
        tabIndicator = ( TabPageIndicator ) view.findViewById( R.id.indicator );
        gridView = ( NoScroll_GridView ) view.findViewById( R.id.grid_indicator );
        viewPager = ( ViewPager ) view.findViewById( R.id.pager );
        headerLayout = ( LinearLayout ) view.findViewById( R.id.more_header_layout );
        leftImage = ( ImageView ) view.findViewById( R.id.more_header_left );
        rightImage = ( ImageView ) view.findViewById( R.id.more_header_show_up_img );
        // The header row and both of its images are hidden; only the grid and the pager are
        // visible.
        leftImage.setVisibility( View.GONE );
        rightImage.setVisibility( View.GONE );
        headerLayout.setVisibility( View.GONE );

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new TagsPagerAdapter( this, getChildFragmentManager() );
        viewPager.setAdapter( pagerAdapter );

        gridAdapter = new TagsGoodsCommonFragment.GridAdapter();

        return view;
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        // These are the same keys newInstance uses, so onActivityCreated reads both bundles the
        // same way.
        outState.putParcelableArrayList( "tags", ( ArrayList ) tagList );
        outState.putString( "url", url );
        outState.putInt( "tab", tab );
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // The pager already has its adapter from onCreateView when the indicator is bound to it.
        tabIndicator.setViewPager( viewPager );
        tabIndicator.setVisibility( View.GONE );
        gridView.setAdapter( gridAdapter );
        gridView.setVisibility( View.VISIBLE );
        // Keeps one page alive on each side of the current one.
        viewPager.setOffscreenPageLimit( 1 );
        if ( savedInstanceState == null ) {
            Bundle args = getArguments();
            url = args.getString( "url" );
            tab = args.getInt( "tab" );
            tagList = args.getParcelableArrayList( "tags" );
            // Pages must exist before setCurrentItem is called, or the pager has no page to move
            // to.
            populateTabs();
            if ( args != null ) {
                int tab = args.getInt( "tab", 0 );
                viewPager.setCurrentItem( tab );
            }
        } else {
            url = savedInstanceState.getString( "url" );
            tab = savedInstanceState.getInt( "tab" );
            tagList = savedInstanceState.getParcelableArrayList( "tags" );
            populateTabs();
            if ( savedInstanceState != null ) {
                int tab = savedInstanceState.getInt( "tab", 0 );
                viewPager.setCurrentItem( tab );
            }
        }
        // The listeners are attached only after the start page is set, so that first
        // setCurrentItem call does not reach them.
        viewPager.setOnPageChangeListener( new TagsPageChangeListener( this ) );
        gridView.setOnItemClickListener( new TagsItemClickListener( this ) );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSize( int size ) {
        this.size = size;
    }

    /**
     * Only stores the value; populateTabs reads it, so it must be set before onActivityCreated to
     * change the pages.
     */
    public void setNewTag_TagId( int tag_id ) {
        this.tagId = tag_id;
    }

    /**
     * Does nothing without an activity. When tagList is null, it returns and leaves the existing
     * lists as they are.
     */
    private void populateTabs() {
        if ( getActivity() != null ) {
            if ( tagList == null ) {
                System.out.println( "newChannels is null" );
                return;
            }
            fragments.clear();
            tabTitles.clear();
            int tagSize;
            tagItems = tagList;
            for ( int i = 0; i < tagItems.size(); i++ ) {
                IndexTag tag = ( IndexTag ) tagItems.get( i );
                QLog.LOGD( "tag_id:" + tag.tag_id );
                // The first tab gets the fixed 全部 title instead of its tag name. When tagId is
                // set, that tag's tag_id is overwritten in place, which also changes the IndexTag
                // held in tagList.
                if ( i == 0 ) {
                    tabTitles.add( "全部" );
                    if ( tagId != 0 ) {
                        tag.tag_id = tagId;
                    }
                    // Every page receives its own tag together with the total tag count.
                    SimpleChannelGoodsListFragment fragment = SimpleChannelGoodsListFragment.newInstanse( tag, tagItems.size() );
                    QLog.LOGD( "tagid:" + tagId );
                    if ( tagId != 0 ) {
                        fragment.setSize( size );
                        fragment.setTag_TagId( tagId );
                        fragment.setLoadDataType( 1 );
                    }
                    fragments.add( fragment );
                } else {
					tabTitles.add( tag.tag_name );
					SimpleChannelGoodsListFragment fragment = SimpleChannelGoodsListFragment.newInstanse( tag, tagItems.size() );
                    if ( tagId != 0 ) {
						fragment.setLoadDataType( 1 );
                    }
                    fragments.add( fragment );
                }
            }
            // pad the grid titles to a multiple of 4
            tagSize = tabTitles.size();
            // Example: 6 titles give mod 2 and dif 2, so two blanks make 8. With 8 titles, mod is
            // 0 and dif is 4, which equals idxMod, so nothing is added; an empty list also adds
            // nothing.
            int idxMod = 4;
            int mod = tagSize % idxMod;
            int dif = idxMod - mod;
            if ( dif != idxMod ) {
                for ( int i = 0; i < dif; i++ ) {
                    tabTitles.add( "" );
                }
            }

            // All three views are refreshed because each one reads the rebuilt lists.
            gridAdapter.notifyDataSetChanged();

            pagerAdapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();

        }
    }

    /**
     * Feeds the title grid from tabTitles, blanks included, and reuses cell views through a
     * ViewHolder kept in the view tag.
     */
    public class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public String getItem( int pos ) {
            return ( String ) tabTitles.get( pos );
        }

        @Override
        public long getItemId( int pos ) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView( int pos, View convertView, ViewGroup parent ) {
            TagsGoodsCommonFragment.ViewHolder holder;
            if ( convertView == null ) {
                LayoutInflater inflater = LayoutInflater.from( activity );
                holder = new TagsGoodsCommonFragment.ViewHolder();
                convertView = inflater.inflate( R.layout.index_goods_list_item, parent, false );
                holder.title = ( TextView ) convertView.findViewById( R.id.title_text );
                convertView.setTag( holder );
            }

            // The holder is read back from the tag in both paths, so fresh and recycled views are
            // handled alike.
            holder = ( TagsGoodsCommonFragment.ViewHolder ) convertView.getTag();

            holder.title.setText( getItem( pos ) );

            // Only cell 0 gets the highlight colour, and only while selectedIndex is -1. With any
            // other value, every cell gets the normal colour.
            if ( selectedIndex == -1 && pos == 0 ) {
                holder.title.setTextColor( getResources().getColor( R.color.eedebb ) );
            } else {
                holder.title.setTextColor( getResources().getColor( R.color.c9 ) );
            }

            return convertView;
        }

    }

    public class ViewHolder {
        public TextView title;
    }
}
