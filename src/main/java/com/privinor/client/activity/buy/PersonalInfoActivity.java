/*
 * Walks the user through a fixed sequence of personal-information categories, one step at a time,
 * in a single list. initData builds the categories, and the shared index field selects which one
 * the adapter shows. Each item click in a choice category stores the choice and moves index
 * forward. The last category holds address rows: tapping one opens AddrSelectActivity, and its
 * result fills in that row's address. Once the last step is reached, a commit button joins every
 * choice and address into one text shown as a toast, while the back action moves index down or
 * closes the screen.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.privinor.client.adapter.PersonalInfoAdapter;
import com.privinor.client.entity.buy.PersonalInfo;
import com.privinor.client.entity.buy.PersonalInfoItem;
import com.privinor.client.listener.OnClickItemListener;

import java.util.ArrayList;

/**
 * 个人信息提交 
 */
public class PersonalInfoActivity extends BaseActivity {
	
	private static final String TAG = PersonalInfoActivity.class.getSimpleName();
	
	private ListView lv_info;
	
	private TextView tv_tip;
	private TextView tv_infotype;
	private Button btn_commit;
	
	private View view_bottomline;
	
	private PersonalInfoAdapter adapter;
	/**
	 * Categories in the order they are shown. The final entry must be the address category, since
	 * the click handler, the result handler and the commit code all treat datas.size() - 1 as that
	 * step.
	 */
	private ArrayList<PersonalInfo> datas;
	/**
	 * Position of the category on screen, from 0 to datas.size() - 1. It rises only through item
	 * clicks and falls only through onBackClick.
	 */
	private int index = 0;
	
	/**
	 * These values equal the positions of the three address rows built in initData (0, 1, 2).
	 * Those are the same numbers that reach onActivityResult, because the row position is passed
	 * as the request code.
	 */
	private static final int CENSUSREGISTER_REQUEST_CODE = 0;//户口所在地
	private static final int WORK_REQUEST_CODE = 1;//工作所在地
	private static final int HOUSE_REQUEST_CODE = 2;//房产所在地

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);
		
		initView();
	}
	
	/**
	 * The click listener reads the shared datas and index fields, so each later click acts on the
	 * current step, not the one in place at setup.
	 */
	private void initView(){
		title_middle_text.setText("个人信息");
		
		tv_tip = (TextView)findViewById(R.id.tv_tip);
		tv_infotype = (TextView)findViewById(R.id.tv_infotype);
		view_bottomline = findViewById(R.id.view_bottomline);
		btn_commit = (Button)findViewById(R.id.btn_commit);
		
		// initData must run before the label and the adapter read datas.get(index).
		datas = initData();
		
		tv_infotype.setText(datas.get(index).getType());
		
		adapter = new PersonalInfoAdapter(this,datas.get(index).getInfos()); // 初始化
		adapter.setTotalNum(datas.size());
		adapter.setOnClickItemListener(new OnClickItemListener() {
			@Override
			public void onClickItem(int pos) {
				tv_tip.setVisibility(View.GONE);
				// Every category except the last is a single-choice step, and choosing moves
				// forward. With ten categories, clicks at index 0 through 8 land here, and the
				// ninth such click leaves index at 9, the address step.
				if(index < (datas.size() - 1)){
					String selectItem = datas.get(index).getInfos().get(pos).getInfoItem();
					// The chosen text is stored on the category so the commit string can read it
					// later; going back and choosing again overwrites it.
					datas.get(index).setSelectItem(selectItem);
					
					// Clearing every flag before setting the clicked one keeps exactly one item
					// flagged in this category.
					for(PersonalInfoItem data:datas.get(index).getInfos()){
						data.setInfoFlag(false);
					}
					datas.get(index).getInfos().get(pos).setInfoFlag(true);
					
					Log.e(TAG, "onClickItem previous:"+index+",Info:"+datas.get(index));
					
					index++;
					
					Log.e(TAG, "onClickItem index:"+index+",Info:"+datas.get(index));
					
					// Arriving at the address step swaps the category label and divider for the
					// commit button. A new click listener is attached each time this step is
					// reached, replacing the previous one.
					if(index == (datas.size() - 1)){
						tv_infotype.setVisibility(View.GONE);
						view_bottomline.setVisibility(View.GONE);
						
						btn_commit.setVisibility(View.VISIBLE);
						btn_commit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The text lists each choice category as type, colon and choice,
								// then each address row as its label followed by its address,
								// every entry ending in a comma and a newline.
								String submit = "";
								for(int i = 0;i < datas.size() - 1;i++){
									submit = submit + datas.get(i).getType() + ":" + datas.get(i).getSelectItem() + ",\n";
								}
								
								ArrayList<PersonalInfoItem> addrs = datas.get(datas.size() - 1).getInfos();
								for(int i = 0;i < addrs.size();i++){
									submit = submit + addrs.get(i).getInfoItem() + addrs.get(i).getInfoAddr() + ",\n";
								}
								// Drops the trailing comma and newline (two characters) left by
								// the last entry. For example, a final row that adds 房产所在地:北京,\n
								// leaves the string ending in 北京. initData always gives the
								// address category three rows, so the string is long enough to
								// trim.
								submit = submit.substring(0, submit.length() - 2);
								Log.e(TAG, "submit:" + submit);
								showToast(submit);
							}
						});
					}else{
						tv_infotype.setText(datas.get(index).getType());
					}
					
					// Both calls are made on every step change, and onBackClick repeats the same
					// pair when stepping back.
					adapter.setCurrentIndex(index);
					adapter.setData(datas.get(index).getInfos());
				}else{
					// At the address step, the clicked row position doubles as the request code,
					// which is how onActivityResult knows which row to update.
					Log.e(TAG, "onClickItem current index:" + index + ",pos:" + pos);
					//点击最后一条data item跳转到地址选择页面
					Intent intent = new Intent(PersonalInfoActivity.this,AddrSelectActivity.class);
					startActivityForResult(intent, pos);
				}
			}
		});
		
		lv_info = (ListView)findViewById(R.id.lv_info);
		lv_info.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.e(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
		
		// Only a successful result is read for an address; any other result code leaves the row
		// unchanged.
		if(resultCode == RESULT_OK){
			String addr = data.getStringExtra("select_addr");
			Log.e(TAG, "onActivityResult addr:" + addr);
			
			// Writes into the current category using the request code as the row position. This
			// relies on index still pointing at the address step when the result arrives.
			datas.get(index).getInfos().get(requestCode).setInfoAddr(addr);
			// Passing the list again lets the adapter show the new address.
			adapter.setData(datas.get(index).getInfos());
		}
	}
	
	@Override
	protected void onBackClick(View v) {
		super.onBackClick(v);
		Log.e(TAG, "onBackClick index:" + index);
		// At the first step, back closes the screen. Otherwise it moves back one step, restoring
		// the label and divider and hiding the commit button that only the address step shows.
		// Earlier choices stay stored and are replaced if the user picks again.
		if(index == 0){
			finish();
		}else{
			index--;
			adapter.setCurrentIndex(index);
			
			tv_infotype.setVisibility(View.VISIBLE);
			view_bottomline.setVisibility(View.VISIBLE);
			
			btn_commit.setVisibility(View.GONE);
			
			tv_infotype.setText(datas.get(index).getType());
			adapter.setData(datas.get(index).getInfos());
		}
	}
	
	/**
	 * Builds the categories in the fixed order they are asked. Each of the first nine is a type
	 * name plus its choices, with the first choice created with true and the rest with false. The
	 * tenth, type 地址详情, holds three rows built from a label and a second string, and it must come
	 * last for the step logic above.
	 */
	private ArrayList<PersonalInfo> initData(){
		ArrayList<PersonalInfo> dataList = new ArrayList<PersonalInfo>();
		
		PersonalInfo itemAge = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> ageDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item18_23 = new PersonalInfoItem("18-23岁",true);
		ageDatas.add(item18_23);
		PersonalInfoItem item24_29 = new PersonalInfoItem("24-29岁",false);
		ageDatas.add(item24_29);
		PersonalInfoItem item30_39 = new PersonalInfoItem("30-39岁",false);
		ageDatas.add(item30_39);
		PersonalInfoItem item40_55 = new PersonalInfoItem("40-55岁",false);
		ageDatas.add(item40_55);
		PersonalInfoItem item56_65 = new PersonalInfoItem("56-65岁",false);
		ageDatas.add(item56_65);
		
		itemAge.setInfos(ageDatas);
		itemAge.setType("年龄");
		
		dataList.add(itemAge);
		
		PersonalInfo itemEducation = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> educationDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem itemlow = new PersonalInfoItem("高中及以下",true);
		educationDatas.add(itemlow);
		PersonalInfoItem item3 = new PersonalInfoItem("大专",false);
		educationDatas.add(item3);
		PersonalInfoItem item4 = new PersonalInfoItem("本科",false);
		educationDatas.add(item4);
		PersonalInfoItem item5 = new PersonalInfoItem("硕士及以上",false);
		educationDatas.add(item5);
		
		itemEducation.setInfos(educationDatas);
		itemEducation.setType("学历");
		
		dataList.add(itemEducation);
		
		PersonalInfo itemHouse = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> houseDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item1 = new PersonalInfoItem("无房产",true);
		houseDatas.add(item1);
		PersonalInfoItem item2 = new PersonalInfoItem("父母名下房产",false);
		houseDatas.add(item2);
		PersonalInfoItem item3_ = new PersonalInfoItem("配偶名下房产",false);
		houseDatas.add(item3_);
		PersonalInfoItem itemself = new PersonalInfoItem("自有房产",false);
		houseDatas.add(itemself);
		
		itemHouse.setInfos(houseDatas);
		itemHouse.setType("房产");
		
		dataList.add(itemHouse);
		
		PersonalInfo itemProfession = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> professionDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item6 = new PersonalInfoItem("企业法人",true);
		professionDatas.add(item6);
		PersonalInfoItem item7 = new PersonalInfoItem("公务员事业单位知名企业",false);
		professionDatas.add(item7);
		PersonalInfoItem item8 = new PersonalInfoItem("个体工商户",false);
		professionDatas.add(item8);
		PersonalInfoItem item9 = new PersonalInfoItem("上班组",false);
		professionDatas.add(item9);
		PersonalInfoItem item10 = new PersonalInfoItem("自由职业",false);
		professionDatas.add(item10);
		
		itemProfession.setInfos(professionDatas);
		itemProfession.setType("职业");
		
		dataList.add(itemProfession);
		
		PersonalInfo itemIncome = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> incomeDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item11 = new PersonalInfoItem("3000元以下",true);
		incomeDatas.add(item11);
		PersonalInfoItem item12 = new PersonalInfoItem("3000-3999元",false);
		incomeDatas.add(item12);
		PersonalInfoItem item13 = new PersonalInfoItem("4000-4999元",false);
		incomeDatas.add(item13);
		PersonalInfoItem item14 = new PersonalInfoItem("5000-7999元",false);
		incomeDatas.add(item14);
		PersonalInfoItem item15 = new PersonalInfoItem("8000-11999元",false);
		incomeDatas.add(item15);
		PersonalInfoItem item16 = new PersonalInfoItem("12000-19999元",false);
		incomeDatas.add(item16);
		PersonalInfoItem item17 = new PersonalInfoItem("20000元以上",false);
		incomeDatas.add(item17);
		
		itemIncome.setInfos(incomeDatas);
		itemIncome.setType("收入");
		
		dataList.add(itemIncome);
		
		PersonalInfo itemPay = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> payDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item18 = new PersonalInfoItem("无",true);
		payDatas.add(item18);
		PersonalInfoItem item19 = new PersonalInfoItem("3个月",false);
		payDatas.add(item19);
		PersonalInfoItem item20 = new PersonalInfoItem("6个月",false);
		payDatas.add(item20);
		PersonalInfoItem item21 = new PersonalInfoItem("12个月",false);
		payDatas.add(item21);
		PersonalInfoItem item22 = new PersonalInfoItem("24个月",false);
		payDatas.add(item22);
		
		itemPay.setInfos(payDatas);
		itemPay.setType("工资流水");
		
		dataList.add(itemPay);
		
		PersonalInfo itemSocial = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> socialDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item23 = new PersonalInfoItem("无",true);
		socialDatas.add(item23);
		PersonalInfoItem item24 = new PersonalInfoItem("3个月",false);
		socialDatas.add(item24);
		PersonalInfoItem item25 = new PersonalInfoItem("6个月",false);
		socialDatas.add(item25);
		PersonalInfoItem item26 = new PersonalInfoItem("12个月",false);
		socialDatas.add(item26);
		PersonalInfoItem item27 = new PersonalInfoItem("24个月",false);
		socialDatas.add(item27);
		
		itemSocial.setInfos(socialDatas);
		itemSocial.setType("社保流水");
		
		dataList.add(itemSocial);
		
		PersonalInfo itemCPF = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> CPFDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item28 = new PersonalInfoItem("无",true);
		CPFDatas.add(item28);
		PersonalInfoItem item29 = new PersonalInfoItem("3个月",false);
		CPFDatas.add(item29);
		PersonalInfoItem item30 = new PersonalInfoItem("6个月",false);
		CPFDatas.add(item30);
		PersonalInfoItem item31 = new PersonalInfoItem("12个月",false);
		CPFDatas.add(item31);
		PersonalInfoItem item32 = new PersonalInfoItem("24个月",false);
		CPFDatas.add(item32);
		
		itemCPF.setInfos(CPFDatas);
		itemCPF.setType("公积金流水");
		
		dataList.add(itemCPF);
		
		PersonalInfo itemCredit = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> creditDatas = new ArrayList<PersonalInfoItem>();
		PersonalInfoItem item33 = new PersonalInfoItem("良好",true);
		creditDatas.add(item33);
		PersonalInfoItem item34 = new PersonalInfoItem("很少逾期",false);
		creditDatas.add(item34);
		PersonalInfoItem item35 = new PersonalInfoItem("较多逾期",false);
		creditDatas.add(item35);
		PersonalInfoItem item36 = new PersonalInfoItem("无记录",false);
		creditDatas.add(item36);
		
		itemCredit.setInfos(creditDatas);
		itemCredit.setType("信用记录");
		
		dataList.add(itemCredit);
		
		PersonalInfo itemAddr = new PersonalInfo();
		
		ArrayList<PersonalInfoItem> addrDatas = new ArrayList<PersonalInfoItem>();
		// These rows are built with a label and a second string rather than a flag. Their order 0,
		// 1, 2 is the request code each row sends when tapped.
		PersonalInfoItem item37 = new PersonalInfoItem("户籍所在地:","请选择");
		addrDatas.add(item37);
		PersonalInfoItem item38 = new PersonalInfoItem("工作所在地:","北京");
		addrDatas.add(item38);
		PersonalInfoItem item39 = new PersonalInfoItem("房产所在地:","北京");
		addrDatas.add(item39);
		
		itemAddr.setInfos(addrDatas);
		itemAddr.setType("地址详情");
		
		dataList.add(itemAddr);
		
		return dataList;
	}
}
