/*
 * Builds a two-part styled title: XML attributes supply a main title and a sub title, each with
 * its own color and pixel size, and setTitles turns them into spans. Only the constructors that
 * take attributes run init. A view made from code alone therefore gets no titles and keeps
 * whatever plain text is later set on it.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evnenex.rmbwinner.R;

public class TitleTextView extends TextView {

	private String mainTitle,subTitle;
	private int mainTitleColor,subTitleColor;
	private int mainTitleSize,subTitleSize;
	private Context mContext;
	
	public TitleTextView(Context context) {
		super(context);
		
		this.mContext = context;
	}
	
	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.mContext = context;
		init(context, attrs);
	}
	
	public TitleTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		this.mContext = context;
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		
		// Unset attributes fall back to the textColor and textInfoColor color resources and to 15
		// and 13 pixels. The array is recycled before setTitles runs, and setTitles reads only the
		// fields copied out here.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleTextView);
		mainTitle = array.getString(R.styleable.TitleTextView_mainTitle);
		subTitle = array.getString(R.styleable.TitleTextView_subTitle);
		mainTitleColor = array.getColor(R.styleable.TitleTextView_mainTitleColor, getResources().getColor(R.color.textColor));
		subTitleColor = array.getColor(R.styleable.TitleTextView_subTitleColor, getResources().getColor(R.color.textInfoColor));
		mainTitleSize = array.getDimensionPixelSize(R.styleable.TitleTextView_mainTitleSize, 15);
		subTitleSize = array.getDimensionPixelSize(R.styleable.TitleTextView_subTitleSize, 13);
		array.recycle();
		
		setTitles();
	}

	private void setTitles(){
		// Clearing first means the appends below start from empty text. A main title that is null,
		// empty or exactly one space leaves the view blank, and then the sub title is skipped even
		// if it is set.
		setText("");
		if(null == mainTitle || 0 == mainTitle.length() || mainTitle.equals(" "))
			return;
		
		SpannableString ssbMain = new SpannableString(mainTitle);
		ForegroundColorSpan mainFCS = new ForegroundColorSpan(mainTitleColor);
		ssbMain.setSpan(new AbsoluteSizeSpan(mainTitleSize), 0, mainTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssbMain.setSpan(mainFCS, 0, mainTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		append(ssbMain);
		
		if(null == subTitle || 0 == subTitle.length() || subTitle.equals(" ")){
			
			invalidate();
		}else{
			
			// The newline is added only when a sub title follows, so a main title on its own has
			// no trailing line break.
			append("\n");
			SpannableString ssbSub = new SpannableString(subTitle);
			ForegroundColorSpan subFCS = new ForegroundColorSpan(subTitleColor);
			ssbSub.setSpan(new AbsoluteSizeSpan(subTitleSize), 0, subTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ssbSub.setSpan(subFCS, 0, subTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			append(ssbSub);
			invalidate();
		}
	}
}
