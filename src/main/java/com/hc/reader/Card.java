package com.hc.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.example.libdecodewlt.RAW2BMP;

import java.io.FileDescriptor;
import java.util.Arrays;
import java.util.Locale;

public class Card {
	
	/**
	 * Codes at 0 or above mean success; many calls return a length or count there. Every error is
	 * a negative short.
	 */
	protected final short HC_OK = 0;// 操作成功

	protected final short HC_ERROR_INIT = -1;// 初始化通信端口失败
	protected final short HC_ERROR_CLOSE = -2;// 关闭通信端口失败
	protected final short HC_ERROR_COM_BUSY = -3;// 串口被占用
	protected final short HC_ERROR_PARAM_BAUD = -4;// 不支持的串口波特率
	protected final short HC_ERROR_NODEVICE = -5;// 未扫描到设备
	protected final short HC_ERROR_NOTEXIST = -6;// 设备未连接
	protected final short HC_ERROR_HANDLE = -7;// 无效的句柄
	protected final short HC_ERROR_COMMUNICATE = -8;// 通讯发生错误
	protected final short HC_ERROR_DATAFORMAT = -9;// 通讯数据格式错误
	protected final short HC_ERROR_PARAM = -10;// 参数错误
	protected final short HC_ERROR_PARAM_LENGTH = -11;// 数据长度错误
	protected final short HC_ERROR_ADDRESS_OVERFLOW = -12;// 地址越界
	protected final short HC_ERROR_PARAM_OVERFLOW = -13;// 缓冲区溢出
	protected final short HC_ERROR_TIMEOUT = -14;// 操作超时
	protected final short HC_ERROR_CARD_WRITE = -15;// 写(卡片)错误
	protected final short HC_ERROR_CARD_READ = -16;// 读(卡片)错误
	protected final short HC_ERROR_BCC = -17;// BCC校验和错误
	protected final short HC_ERROR_PARAM_SLOT = -18;// 不支持的卡座编号
	protected final short HC_ERROR_CARDTYPE = -19;// 卡片类型错误
	protected final short HC_ERROR_NOPOWER = -20;// 卡座有卡未上电
	protected final short HC_ERROR_NOCARD = -21;// 未检测到卡片
	protected final short HC_ERROR_NOT_VALID_CARD = -22;// 无效卡
	protected final short HC_ERROR_LOADKEY = -23;// 装载密码错误
	protected final short HC_ERROR_GETREADERKEY = -24;// 获取读卡器密码错误
	protected final short HC_ERROR_UNKNOWN= -25;// 操作失败,读写器返回未知错误
	protected final short HC_ERROR_REQUEST = -26;//请求失败
	protected final short HC_ERROR_ANTICOLL = -27;//防冲突失败
	protected final short HC_ERROR_SELECT = -28;//选卡失败
	protected final short HC_ERROR_AUTHAENTICATION = -29;//验证密码失败
	protected final short HC_ERROR_VALUE_FORMAT = -30;//值格式错误
	protected final short HC_ERROR_VALUE_OVERFLOW = -31;//值溢出错误
	protected final short HC_ERROR_RESTORE = -32;//restore出错
	protected final short HC_ERROR_TRANSFER = -33;//transfer出错
	protected final short HC_ERROR_INCREMENT = -34;//增值错误
	protected final short HC_ERROR_DECREMENT = -35;//减值错误
	protected final short HC_ERROR_MIFARE_VALUE = -36;//Mifare值操作出错
	protected final short HC_ERROR_MAGCARD_DATA = -37;//磁条卡数据错误
	protected final short HC_ERROR_SC_RESET = -38;//CPU卡复位出错
	protected final short HC_ERROR_SC_APDU = -39;//CPU卡APDU出错
	protected final short HC_ERROR_NOTSUPPORT = -40;//命令不支持
	protected final short HC_ERROR_SYSTEM = -41;//系统方法出错
	protected final short HC_ERROR_PASSWORD = -42;//密码错误
	protected final short HC_ERROR_LOADLIBRARY = -43;//加载动态库失败
	protected final short HC_ERROR_GETIMAGE = -44;//获取身份证图片信息失败
	protected final short HC_ERROR_UHF_DATA_NULL = -45;//指定的标签数据区不存在或标签不支持指定长度的EPC
	protected final short HC_ERROR_UHF_KILL = -46;//灭活标签失败
	protected final short HC_ERROR_UHF_DATA_LOCK = -47;//锁定标签数据区失败
	protected final short HC_ERROR_UHF_DATA_LOCKED = -48;//指定的标签数据区被锁定并且/或者是永久锁定,而且锁定状态为不可写或不可读
	protected final short HC_ERROR_UHF_POWER = -49;//标签没有收到足够的能量来读写操作
	protected final short HC_ERROR_UHF_NXP = -50;//NXP特有错误
	protected final short HC_ERROR_15693 = -51;//读写器工作在 ISO15693 模式时，由库返回的错误。
	protected final short HC_ERROR_COMM_MODE = -52;//不支持的通信方式
	
	protected final short HC_ERROR_READER_TIMEOUT = -64;//未收到卡片回复
	protected final short HC_ERROR_UNFULFILLED = -65;//未实现的操作
	protected final short HC_ERROR_NOPERMISS = -66;//权限不够
	protected final short HC_ERROR_InternalAuth = -67;//内部认证失败
	protected final short HC_ERROR_ExternallAuth = -68;//外部认证失败
	protected final short HC_ERROR_CardIDFormat = -69;//卡识别码或规范版本格式错
	
	/**
	 * These codes are written in hex but stored as negative shorts, for example 0xFF7F is -129 and
	 * 0xFF78 is -136.
	 */
	protected final short HC_ERROR_NDEF_READONLY = (short) 0xFF7F;//标签处于只读状态
	protected final short HC_ERROR_NDEF_INVALID = (short) 0xFF7E;//命令不支持或标签不是任何有效状态 （即检查 ndef 失败或以前未被调用) 
	protected final short HC_ERROR_NDEF_FORMAT =(short) 0xFF7D;//	标签已经是 ndef 格式化状态
	protected final short HC_ERROR_NDEF_UNSUPPORTED_VERSION =(short) 0xFF7C;//	不支持的NDEF版本
	protected final short HC_ERROR_NDEF_MISCONFIGURED =(short) 0xFF7B;//	标记未按照 ndef 规范配置
	protected final short HC_ERROR_NDEF_UNSUPPORT =(short) 0xFF7A;//	标签不支持NDEF格式
	protected final short HC_ERROR_NDEF_EMPTY =(short) 0xFF79;//	标签处于初始化状态 (即没有 ndef / 空 ndef) 
	protected final short HC_ERROR_NDEF_NON =(short) 0xFF78;//	标签未 ndef 格式化
	
	@SuppressWarnings("unused")
	protected final short HC_ERROR_NFC_TIMEOUT = (short) 0xFF77;//timeout - no reply received.
	protected final short HC_ERROR_NFC_INTEGRITY = (short) 0xFF76;//An integrity error occurred - wrong CRC check or parity detected.
	protected final short HC_ERROR_NFC_COLLISION = (short) 0xFF75;//A collision occurred.
	protected final short HC_ERROR_NFC_BUFFER_OVERFLOW = (short) 0xFF74;//Attempt to write beyond buffer size.
	protected final short HC_ERROR_NFC_FRAMING = (short) 0xFF73;//An invalid frame.
	protected final short HC_ERROR_NFC_PROTOCOL = (short) 0xFF72;	//A violation of the protocol occurred.	
	protected final short HC_ERROR_NFC_AUTH = (short) 0xFF71;//Authentication error.	
	protected final short HC_ERROR_NFC_READ_WRITE = (short) 0xFF70;//An error occurred in RAM/ROM or Flash.
	protected final short HC_ERROR_NFC_TEMPERATURE = (short) 0xFF6F;//The RC sensors signal over heating.
	protected final short HC_ERROR_NFC_RF = (short) 0xFF6E;//Error due to RF.	
	protected final short HC_ERROR_NFC_INTERFACE = (short) 0xFF6D;//An error occurred in RC communication.	
	protected final short HC_ERROR_NFC_LENGTH = (short) 0xFF6C;//Length error.	
	protected final short HC_ERROR_NFC_RESOURCE = (short) 0xFF6B;//Resource error.	
	protected final short HC_ERROR_NFC_TX_NAK = (short) 0xFF6A;//TX Rejected sanely by the counterpart.
	protected final short HC_ERROR_NFC_RX_NAK = (short) 0xFF69;//RX request Rejected sanely by the counterpart.
	protected final short HC_ERROR_NFC_EXT_RF = (short) 0xFF68;//Error due to External RF.
	protected final short HC_ERROR_NFC_NOISE = (short) 0xFF67;//EMVCo EMD Noise Error.
	protected final short HC_ERROR_NFC_ABORTED = (short) 0xFF66;//Returned for some command when HAL ShutDown is called.
	protected final short HC_ERROR_NFC_INTERNAL = (short) 0xFF65;//An internal error occurred.	
	protected final short HC_ERROR_NFC_DATA_PARAMS = (short) 0xFF64;//Invalid data parameters supplied (layer id check failed).
	protected final short HC_ERROR_NFC_PARAMETER = (short) 0xFF63;//Invalid parameter supplied.
	protected final short HC_ERROR_NFC_PARAMETER_OVERFLOW = (short) 0xFF62;//Reading/Writing a parameter would produce an overflow.
	protected final short HC_ERROR_NFC_UNSUPPORTED_PARAMETER = (short) 0xFF61;//Parameter not supported.		
	/**
	 * 0xFF00 is -256, which leaves a gap after 0xFF61 (-159). The codes that follow continue
	 * downward from -257.
	 */
	protected final short HC_ERROR_NFC_UNSUPPORTED_COMMAND = (short) 0xFF00;//Command not supported.		
	protected final short HC_ERROR_NFC_USE_CONDITION = (short) 0xFEFF;//Condition of use not satisfied.
	protected final short HC_ERROR_NFC_KEY = (short) 0xFEFE;//A key error occurred.
	protected final short HC_ERROR_NFC_OSAL = (short) 0xFEFD;//Error occurred during initialization(Osal).
	protected final short HC_ERROR_NFC_OSAL_FAILURE = (short) 0xFEFC;//OSAL failed to perform the requested operation.
	protected final short HC_ERROR_NFC_EVENT = (short) 0xFEFB;//Error occurred during initialization(Event).
	protected final short HC_ERROR_NFC_EVENT_FAILURE = (short) 0xFEFA;//Event failed to perform the requested operation.
	
	
	/**
	 * This starts true so the first command tries long frames. It is set back to true by every
	 * CpuCardReset.
	 */
	protected boolean isLongSend = true;
	protected int _uTotalTimeOuts = 5000;
	protected int _uMultiTimeOuts = 2;
	private static String TAG = Card.class.getSimpleName();
	protected int prototype = 0;
	private Context mContext;
	private String appPath;
	
	static {
		try {
			// A load failure is only logged. Any later native call on this class will then throw
			// instead of returning an error code.
			System.loadLibrary("HCReader_V2.2.9");
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	@SuppressLint("NewApi")
	public Card(Context context) {
		mContext = context;
		appPath = mContext.getApplicationContext().getFilesDir().getAbsolutePath();
		Locale locale;
		if (Build.VERSION.SDK_INT >= 24) {
			// From API 24 on, the first entry of the user's locale list is used instead of the
			// single default locale.
			locale = LocaleList.getDefault().get(0);
		} else {
			locale = Locale.getDefault();
		}
		// This produces tags such as "zh-CN" or "en-US". It is compared later only against
		// "zh-CN".
		language = locale.getLanguage() + "-" + locale.getCountry();
		Log.i(TAG, language);
	}
	
	/**
	 * 扫描USB设备列表
	 */
	public UsbDevice GetUsbReader(){
		
		return null;
	}
	/**
	 * 打开USB设备
	 */
	public short OpenReader(UsbDevice mLoginDevice){
		return HC_ERROR_INIT;
	}
	/**
	 * 打开串口
	 */
	public short OpenReader(String path, int baudrate){
		return HC_ERROR_INIT;
	}
	/**
	 * 关闭串口
	 * @return 成功：0，失败：小于0
	 */
	public short hc_exit()
	{
		return HC_OK;
	}
	/**
	 * 读卡器蜂鸣
	 * @param time 蜂鸣时间
	 * @return 成功：0，失败：小于0
	 */
	public short dv_beep(short time){
		return dv_beep_c(time);
	}
	/**
	 * 获取读取器软件版本号
	 * @param ver 获取宿主（0）软件版本，备用
	 * @return 小于0，错误;0，成功，
	 */
	public short srd_ver(byte[] ver){
		// The fixed length 0 is passed for the host software version.
		return srd_ver_c((short)0, ver);
	}
	/**
	 * 返回端口号
	 */
	public short get_usb_number(){
		return get_usb_number_c();
	}
	/**
	 * 获取模块地址
	 * @param snr 返回的地址号码，4字节
	 * @return 成功：0，失败：小于0
	 */
	public short srd_snr(byte[] snr){
		// The length 16 is passed as a fixed value to the native call.
		return srd_snr_c((short)16, snr);
	}
	/**
	 * 写eeprom数据
	 * @param offset 偏移地址
	 * @param slen 需要写入数据长度（字节）
	 * @param data 需要写入的数据
	 * @return 成功：0，失败：小于0
	 */
	public short swr_eeprom(short offset,short slen,byte[] data){
		return swr_eeprom_c(offset, slen, data);
	}
	/**
	 * 读eeprom数据
	 * @param offset 读模块eeprom数据偏移地址
	 * @param len 需要读出数据长度
	 * @param data 读出的数据
	 * @return 成功：0，失败：小于0
	 */
	public short srd_eeprom(short offset,short len,byte[] data){
		return srd_eeprom_c(offset, len, data);
	}
	/**
	 * 获取模块状态
	 * @return 小于0，错误；0，模块空闲状态；1，发现卡片；2，寻得    
	 */
	public short get_status(){
		return get_status_c();
	}
	/**
	 * 身份证自动上拉开关
	 * @return 小于0，错误；0，成功
	 */
	public short auto_pull(){
		return auto_pull_c();
	}
	/**
	 * 点阵型液晶显示英文字符
	 * @param line 显示的行
	 * @param offset 偏移地址
	 * @param dispStr 显示字符串
	 * @return 成功：0，失败：小于0
	 */
	public short lcd_display(byte line, byte offset,String dispStr){
		byte[] disp_buf = dispStr.getBytes();		
		// The length is cast to byte, so a string over 127 encoded bytes yields a negative length.
		// The string is encoded with the platform default charset.
		return lcd_display_c(line, offset, (byte)disp_buf.length, disp_buf);
	}
	/**
	 * 清屏
	 * @return 成功：0，失败：小于0
	 */
	public short lcd_clear(){
		return lcd_clear_c();
	}
	/**
	 * 液晶背光灯控制
	 * @param flag 关闭，开启
	 * @return 成功：0，失败：小于0
	 */
	public short lcd_backlight(byte flag){
		return lcd_backlight_c(flag);
	}
	/**
	 * 点阵型液晶显示汉字
	 * @param line 显示的行
	 * @param offset 偏移地址
	 * @param dispStr 字符串
	 * @return 成功：0，失败：小于0
	 */
	public short lcd_display_zk(byte line, byte offset,String dispStr){
		byte[] disp_buf = dispStr.getBytes();		
		// The same byte-length cast applies here. The Chinese text is encoded with the platform
		// default charset.
		return lcd_display_zk_c(line, offset, (byte)disp_buf.length, disp_buf);
	}
	/**
	 * 获取密码键盘输入值
	 * @param voice 语音开关
	 * @param timeout 超时时间
	 * @param pin 返回密码键盘输入值
	 * @return 成功：0，失败:小于0
	 */
	public short dv_getpin(byte voice, byte timeout, byte[] pin){
		return dv_getpin_c(voice, timeout, pin);
	}	
	/**
	 * 将Hex字符串转换成byte数组
	 * @param hexString Hex字符串
	 * @return 转换后的byte数组
	 */
	@SuppressWarnings("unused")
	private byte[] hexStringToByteArray(String hexString){
		try {
			return Utils.hexStringToByteArray(hexString);
		} catch (Exception e) {
		}
		return new byte[0];
	}
	/**
	 * 将byte数组转换成Hex字符串
	 * @param src byte数组
	 * @param start 起始位置
	 * @param len byte长度
	 * @return Hex字符串
	 */
	@SuppressWarnings("unused")
	private String byteArrayToHexString(byte[] src,int start, int len){
		try {
			return Utils.byteArrayToHexString(src, start, len);
		} catch (Exception e) {
		}
		return "";
	}	
	/**
	 * 复位RF卡并设置复位后延时值
	 * @param msec 复位后延时值
	 * @return 成功，大于0，失败，小于0
	 */
	public short rf_reset(short msec){
		return rf_reset_c(msec);
	}
	/**
	 * 设置本次复位后使用本方法,否则可略过该步骤
	 * @param protype 0--mifare,1--cpu B类卡
	 * @return 成功：0，失败：小于0
	 */
	public short rf_select_protocol(byte protype){
		// prototype changes only when the native layer accepts the protocol, so a failed call
		// keeps the previous reset path.
		short st = rf_select_protocol_c(protype);
		if( st>=0 ){
			prototype = protype;
		}
		return st;
	}
	/**
	 * 寻卡
	 * @param mode 寻卡模式:0,IDLE 模式;1,ALL模式;
	 * @return 大于0,卡片类型;小于0,错误.0x4400(Mifare_UltraLight).0x0400(Mifare_One(S50))
	 *         0x0200(Mifare_One(S70)).0x4403(Mifare_DesFire).0x0800(Mifare_Pro).
	 */
	public short rf_request(byte mode){
		return rf_request_c(mode);
	}
	/**
	 * 防冲突
	 * @param snr 返回由4字节组成的中间号，即卡片唯一序列号（UID）
	 * @return 大于0,操作成功，此处为4;小于0,错误
	 */
	public short rf_anticoll(byte[] snr){
		return rf_anticoll_c((byte)0, snr);
	}
	/**
	 * 选卡
	 * @param snr 4字节卡序列号
	 * @return 大于0,卡的容量;小于0,错误
	 */
	public short rf_select(byte[] snr){
		return rf_select_c(snr);
	}
	/**
	 * 获取一张卡（相当于rf_request、rf_anticoll、rf_select三步的集合）.
	 * @param mode 寻卡模式:0,IDLE 模式;1,ALL模式;
	 * @param bysnr 返回由4字节组成的中间号，即卡片唯一序列号（UID）
	 * @return 大于0,4;小于0,错误。
	 */
	public short rf_card(byte mode, byte[] bysnr){
		// The serial is collected in a local buffer, so bysnr is written only after all three
		// steps succeed. On any failure the caller's array is left untouched.
		byte[] snr = new byte[4];
		short st = rf_request_c(mode);
		if (st < 0) return st;
		
		st = rf_anticoll_c((byte)0, snr);
		if (st < 0) return st;

		st = rf_select_c(snr);
		if (st < 0) return st;

		// bysnr must have room for 4 bytes.
		System.arraycopy(snr, 0, bysnr, 0, 4);
		return 4;		
	}
	/**
	 * 获取一张7字节UID的卡.
	 * @param mode 寻卡模式:0,IDLE 模式;1,ALL模式;
	 * @param bysnr 返回7字节组成的中间号，即7字节卡片唯一序列号（UID）
	 * @return 大于0,7;小于0,错误。
	 */
	public short rf_card_7uid(byte mode, byte[] bysnr){
		short st;
		byte[] snr1 = new byte[4];
		byte[] snr2 = new byte[4];
		// rf_card runs request, anticollision and select for level one before the second level is
		// started. This order is required because level two only follows a selected level one.
		st = rf_card(mode, snr1);
		if (st < 0) return st;
		
		st = rf_anticoll2_c((byte)0, snr2);
		if (st < 0) return st;
		
		st = rf_select2_c(snr2);
		if (st < 0) return st;
							
		// The layout matches rf_scard: the first byte of snr1 is dropped, 3 bytes of snr1 are
		// followed by 4 bytes of snr2, and bysnr needs at least 7 bytes.
		System.arraycopy(snr1, 1, bysnr, 0, 3);
		System.arraycopy(snr2, 0, bysnr, 3, 4);
		
		return 7;
	}
	/**
	 * 获取一张卡（相当于rf_request、rf_anticoll、rf_select三步的集合）.
	 * 4UID以上卡
	 * @param mode 寻卡模式:0,IDLE 模式;1,ALL模式;
	 * @param bysnr 返回的中间号,4字节或7字节
	 * @return 大于0,返回数据长度;小于0,错误。
	 */
	public short rf_scard(byte mode, byte[] bysnr){
		short st;
		short tag;
		byte[] snr1 = new byte[4];
		byte[] snr2 = new byte[4];
		tag = st = rf_request_c(mode);
		if (st < 0) return st;
		
		st = rf_anticoll_c((byte)0, snr1);
		if (st < 0) return st;
		
		st = rf_select_c(snr1);
		if (st < 0) return st;
		
		// Bits 7 and 6 of the request result are isolated and shifted down. For example, 0x0044 &
		// 0xC0 = 0x40 and 0x40 >> 6 = 1. Only the value 1 triggers the second cascade level.
		tag = (short) (tag & 0xC0);
		tag = (short)(tag>>6);		
		if (tag == 1)
		{
			st = rf_anticoll2_c((byte)0, snr2);
			if (st < 0) return st;
			
			st = rf_select2_c(snr2);
			if (st < 0) return st;
			
			// The first byte of the level-one serial is skipped and its last 3 bytes are joined
			// with the 4 level-two bytes, giving 3 + 4 = 7 bytes. bysnr must therefore hold at
			// least 7 bytes.
			System.arraycopy(snr1, 1, bysnr, 0, 3);
			System.arraycopy(snr2, 0, bysnr, 3, 4);
			
			return 7;
		}
		else
		{
			// With a single cascade level, the 4 level-one bytes are the whole serial, so bysnr
			// needs at least 4 bytes here.
			System.arraycopy(snr1, 0, bysnr, 0, 4);
		}

		return 4;
	}
	/**
	 * 验证密码
	 * @param keyMode 密码模式。0x00-验证A密钥,0x01-验证B密钥
	 * @param secNo 扇区号
	 * @param pwd 密码，6字节
	 * @return 小于0，错误;0，正常返回
	 */
	public short rf_authentication(byte keyMode, byte secNo,byte[] pwd){
		// The sector number is turned into its first block number, for example sector 5 gives
		// block 20. The product is cast to byte, so sector 32 gives 128, which becomes -128.
		return rf_authentication_key_c(keyMode, (byte)(secNo*4), pwd);
	}
	/**
	 * 读数据
	 * @param blockNo 要读的块号
	 * @param data 读出的数据，16字节
	 * @return 数据长度;小于0,错误.
	 */
	public short rf_read(byte blockNo,byte[] data){
		return rf_read_c(blockNo, data);
	}
	/**
	 * 写数据
	 * @param blockNo 要写的块号
	 * @param data 要写的数据，4或16字节
	 * @return 小于0,错误.
	 */
	public short rf_write(byte blockNo,byte[] data){
		return rf_write_c(blockNo, data);
	}
	/**
	 * 初始化块
	 * @param blockNo 要做操作的块号
	 * @param value 块值
	 * @return 大于0,操作成功;小于0,错误。
	 */
	public short rf_initVal(byte blockNo, long value){
		return rf_initval_c(blockNo, value);
	}	
	/**
	 * 读块值
	 * @param blockNo 要做操作的块号 
	 * @return 大于等于,操作成功;小于0,错误。
	 */
	public long rf_readVal(byte blockNo){
		return rf_readval_c(blockNo);
	}	
	/**
	 * 加值
	 * @param blockNo 要做操作的块号 
	 * @param value 加值值
	 * @return 大于0,操作成功;小于0,错误。
	 */
	public short rf_increment(byte blockNo, long value){
		return rf_increment_c(blockNo, value);
	}	
	/**
	 * 减值命令
	 * @param blockNo 要做操作的块号 
	 * @param value 减值值
	 * @return 大于0,操作成功;小于0,错误。
	 */
	public short rf_decrement(byte blockNo, long value){
		return rf_decrement_c(blockNo, value);
	}
	/**
	 * 中止当前卡片,使卡处于HALT状态
	 * @return 小于0,错误
	 */
	public short rf_halt(){
		return rf_halt_c();
	}
	/**
	 * 验证UL卡密码
	 */
	public short rf_authentication_ulc_key(byte[] _Key){
		return rf_authentication_ulc_key_c(_Key);
	}
	/**
	 * 读UL卡数据
	 */
	public short rf_read_ulc(byte _page, byte[] _Data){
		return rf_read_ulc_c(_page, _Data);
	}
	/**
	 * 写UL卡数据
	 */
	public short rf_write_ulc(byte _page, byte[] _Data){
		return rf_write_ulc_c(_page, _Data);
	}
	/**
	 * 修改UL卡密码
	 */
	public short rf_changekey_ulc(byte[] _Key){
		return rf_changekey_ulc_c(_Key);
	}
	/**
	 * Ultralight EV1
	 *  验证密码
	 * @param key 3DES密码
	 * @return 小于0，错误;0，正常返回
	 */
	public short rf_authentication_ulev_key(byte[] key){
		return rf_authentication_ulev_key_c(key);
	}
	/**
	 * Ultralight EV1
	 * 计数器读取操作
	 * @param number 计数器号
	 * @param data 计数器值
	 * @return 大于等于0: 计数器值。小于0: 操作失败。
	 */
	public short rf_NTAG_readCounter(byte number, byte[] data){
		return rf_NTAG_readCounter_c(number, data);
	}
	/**
	 * NTAG卡认证
	 * @param key 3DES密码
	 * @return 小于0，错误;0，正常返回
	 */
	public short rf_NTAG_Authention(byte[] key){
		return rf_NTAG_Authention_c(key);
	}
	/**
	 * NATG 读物理序列号
	 * @param data 读出的数据，32字节
	 * @return 小于0，错误;0，正常返回
	 */
	public short rf_NTAG_readSIG(byte[] data){
		return rf_NTAG_readSIG_c(data);
	}
	/**
	 * NTAG读块数据
	 * @param _page 要读的页号
	 * @param _Data 读出的数据，4字节
	 * @return 小于0，错误;0，正常返回
	 */
	public short rf_NTAG_read(byte _page, byte[] _Data){
		return rf_NTAG_read_c(_page, _Data);
	}
	/**
	 * NTAG写块数据
	 * @param _page 要写的页号
	 * @param _Data 要写的数据，4字节
	 * @return 小于0，错误;0，正常返回
	 */
	public short rf_NTAG_write(byte _page, byte[] _Data){
		return rf_NTAG_write_c(_page, _Data);
	}
	/**
	 * 格式化Tag
	 * @return 大于等于0: 成功，返回格式化个数；小于0，错误
	 */
	public short rf_Tag_FormatNdef(){
		return rf_Tag_FormatNdef_c();
	}
	/**
	 * 读 NDEF 消息
	 * @param pData 数据
	 * @return 大于0：长度，小于0: 操作失败。
	 */
	public short rf_Tag_ReadNdef(byte[] pData){
		return rf_Tag_ReadNdef_c(pData);
	}
	/**
	 * 写 NDEF 消息
	 * @param pData 数据
	 * @param pLength 长度
	 * @return 大于0：写入数据长度，小于0: 操作失败。
	 */
	public short rf_Tag_WriteNdef(byte[] pData, short pLength){
		return rf_Tag_WriteNdef_c(pData, pLength);
	}
	/**
	 * 检查NDEF消息
	 * @return 大于等于0: 长度，小于0: 操作失败。
	 */
	public short rf_Tag_CheckNdef(){
		return rf_Tag_CheckNdef_c();
	}
	/**
	 * 复位 NDEF缓存
	 * @return 大于等于0: 成功；小于0: 操作失败。
	 */
	public short rf_Tag_ResetNdef(){
		return rf_Tag_ResetNdef_c();
	}
	/**
	 * 擦除NDEF
	 * @return 大于等于0: 成功；小于0: 操作失败。
	 */
	public short rf_Tag_EraseNdef(){
		return rf_Tag_EraseNdef_c();
	}
	/**
	 * 配置NDEF属性
	 * @param wConfig 属性ID
	 * @param wValue 属性值
	 * @return 大于等于0: 操作成功；小于0: 操作失败。
	 */
	public short rf_Tag_SetConfigNdef(short wConfig, short wValue){
		return rf_Tag_SetConfigNdef_c(wConfig, wValue);
	}
	/**
	 * 获取NDEF配置
	 * @param wConfig 配置ID
	 * @return >0 配置项的值；否则，操作失败。
	 */
	public short rf_Tag_GetConfigNdef(short wConfig){
		return rf_Tag_GetConfigNdef_c(wConfig);
	}
	/**
	 * CPU卡复位
	 * @param slot 卡槽号,0:非接,其他:接触
	 * @param rst ATR信息
	 * @return 大于0：长度；       小于0:复位失败.
	 */
	public short CpuCardReset(byte slot, byte[] rst)
	{
		// Every reset lets the next CpuCardSendCmd try long frames again, even if a previous card
		// fell back to short frames.
		isLongSend = true;
		if(slot==0)
		{
			short st;
			byte[] rtn;
			rtn = new byte[24];

			// prototype is set only by rf_select_protocol. It picks type A (0) or type B (1)
			// reset. The value 2 is rejected as a card-type error, and any other value as a
			// parameter error.
			if(prototype == 0)
			{
				byte[] snr = new byte[24];
				// This buffer is 24 bytes, so either a 4-byte or a 7-byte serial from rf_scard
				// fits.
				st = rf_scard((byte)0, snr);
				if (st < 0) return st;
				
				return rf_pro_reset_c(rst);
				
			}
			else if(prototype == 1)
			{
				st = rf_request_b_c((byte)0, (byte)0, rtn);
				if(st < 0) return st;

				byte[] snrb = new byte[4];
				// Bytes 1 to 4 of the type B request reply are taken as the 4-byte PUPI passed to
				// attrib.
				System.arraycopy(rtn, 1, snrb,0, 4);
			
				st = rf_attrib_c(snrb,(byte)0, (byte)0, (byte)0);
				if(st < 0) return st;
			
				return st;
			}
			else
			if (prototype == 2)
			{
				return HC_ERROR_CARDTYPE;
			}
			else
				return HC_ERROR_PARAM;
		}
		else
		{
			// Contact slots are numbered from 1 here but from 0 natively, so slot 1 becomes native
			// slot 0.
			return sam_slt_reset_c((byte)(slot - 1), rst);
		}
	}
	/**
	 * CPU卡复位
	 * @param slot 卡槽号,0:非接,其他:接触
	 * @param rst ATR信息
	 * @param cardUID  UID信息-->A类卡: 0:UID长度,1-N：UID信息; B类卡: 4字节UID信息
	 * @return 大于0：长度；       小于0:复位失败.
	 */
	public short CpuCardReset(byte slot, byte[] rst,byte[] cardUID)
	{
		isLongSend = true;
		if(slot==0)
		{
			short st;
			byte[] rtn;
			byte b_length;
						
			rtn = new byte[24];
			

			if(prototype == 0)
			{
				byte[] snr = new byte[24];
				st = rf_scard((byte)0, snr);
				if (st < 0) return st;
				
				// rf_scard returns the serial length, 4 or 7, which fits in a byte.
				b_length = (byte) st;
				st = rf_pro_reset_c(rst);

				if ( st>=0)
				{				
					// cardUID gets a length prefix followed by the serial, so it needs 5 or 8
					// bytes. It is filled only when the reset succeeds.
					cardUID[0] = b_length;
					System.arraycopy(snr, 0, cardUID,1, b_length);
				}
			
				return st;
			}
			else
			if(prototype == 1)
			{
				st = rf_request_b_c((byte)0, (byte)0, rtn);
				if(st < 0) return st;

				byte[] snrb = new byte[4];
				System.arraycopy(rtn, 1, snrb,0, 4);
			
				st = rf_attrib_c(snrb,(byte)0, (byte)0, (byte)0);
				if(st < 0) return st;
				
				// For type B cards cardUID receives the raw 4-byte PUPI with no length prefix,
				// unlike the type A layout.
				System.arraycopy(snrb, 0, cardUID,0, 4);
			
				return st;
			}
			else
			if (prototype == 2)
			{
				return HC_ERROR_CARDTYPE;
			}
			else
				return HC_ERROR_PARAM;
		}
		else
		{
			return sam_slt_reset_c((byte)(slot - 1), rst);
		}
	}
	/**
	 * 第一张B类卡请求
	 * @param snr PUPI信息
	 * @return > 0 表示数据有效，返回数据的长度; 否则，操作失败。
	 */
	public short rf_request_b(byte[] snr)
	{
		return rf_request_b_c((byte)0,(byte)0,snr);
	}

	/**
	 * 发送命令给CPU卡(发送的是APDU指令)
	 * @param slot 卡槽号,0:非接,其他:接触
	 * @param slen 输入发送的命令长度 
	 * @param sbuffer   输入发送的命令
	 * @param rbuffer 输出卡返回的数据
	 * @return 大于0：返回数据长度;       小于0:发送失败.
	 */
	public short CpuCardSendCmd(byte slot, short slen, byte[] sbuffer, byte[] rbuffer)
	{
		byte[] recbuffer;
		short st=HC_ERROR_HANDLE;
		// All four frame layouts are read from this 1024-byte scratch buffer. Only the bytes
		// announced by the length field reach rbuffer.
		recbuffer = new byte[1024];
		if(slot==0)
		{
			if(isLongSend)
			{
				// Long frames carry a two-byte big-endian length in bytes 3 and 4, and the payload
				// starts at byte 5. For example, bytes 0x01 and 0x02 give 258, so 258 bytes are
				// copied from offset 5; rbuffer must hold that many bytes.
				st = rf_pro_trn_l_c(slen, sbuffer, recbuffer);
				if(st  == HC_ERROR_NOTSUPPORT){					
					// Once the reader rejects long frames, this flag stays false for this instance
					// until the next CpuCardReset sets it back to true. Until then every later
					// command goes straight to the short-frame call below.
					isLongSend = false;// 不支持长命令时改用普通命令
				}else if(st >= 0){
					short rspLen = (short)(toUnsigned(recbuffer[3])*256+toUnsigned(recbuffer[4]));
					System.arraycopy(recbuffer, 5, rbuffer, 0, rspLen);
					return rspLen;
				}else{
					return  st;
				}
			}

			// Short frames carry a single length byte at index 3 and the payload from index 4, so
			// a response is at most 255 bytes.
			st = rf_pro_trn_c(slen, sbuffer, recbuffer);
			if( st >= 0)
			{
				short rspLen = (short)toUnsigned(recbuffer[3]);
				System.arraycopy(recbuffer, 4, rbuffer, 0, rspLen);
				return rspLen;
			}
			else
			{
				return st;
			}
		}
		else
		{
			if(isLongSend)
			{
				// The contact-slot long frame has one less header byte than the contactless one:
				// the length is big-endian in bytes 2 and 3, and data starts at byte 4.
				st = sam_slt_protocol_l_c((byte)(slot - 1), slen, sbuffer, recbuffer);
				if(st  == HC_ERROR_NOTSUPPORT){					
					isLongSend = false;// 不支持长命令时改用普通命令
				}else if(st >= 0){
					short rspLen = (short)(toUnsigned(recbuffer[2])*256+toUnsigned(recbuffer[3]));
					System.arraycopy(recbuffer, 4, rbuffer, 0, rspLen);
					return rspLen;
				}else{
					return  st;
				}
			}

			// The contact-slot short frame keeps its length in byte 2 and its data from byte 3.
			// The same unsigned length is both copied and returned.
			st = sam_slt_protocol_c((byte)(slot - 1), slen, sbuffer, recbuffer);
			if( st >= 0)
			{
				System.arraycopy(recbuffer, 3, rbuffer, 0, toUnsigned(recbuffer[2]));	
				return   (short)toUnsigned(recbuffer[2]);
			}
			else
			{
				return st;
			}
		}

	}

	/**
	 * cpu卡上电
	 * @param slot  卡槽编号
	 * @return 0=操作成功；小于0=错误
	 */
	public short CardSlotPowerOn(byte slot)
	{
		return sam_slt_power_on_c((byte)(slot-1));
	}
	/**
	 * cpu卡下电
	 * @param slot  卡槽编号
	 * @return 0=操作成功；小于0=错误
	 */
	public short CardSlotPowerDown(byte slot)
	{
		if(slot == 0)
			return rf_pro_halt_c();
		else
			return sam_slt_power_down_c((byte)(slot - 1));
	}

	/**
	 * 读SLE24CXX卡
	 * @param cardtype 卡类型
	 * @param offset 偏移地址
	 * @param len 读取的长度
	 * @param data_buffer 返回的数据
	 * @return 成功：返回读取的长度；失败：返回小于0的数
	 */
	public short srd_24cCard(int cardtype, int offset,short len, byte[] data_buffer)
	{
		return srd_24c_c(cardtype, offset,len , data_buffer);
	}
	
	/**
	 * 写SLE24CXX卡
	 * @param cardtype 卡类型
	 * @param offset 偏移地址
	 * @param len 写入的长度
	 * @param data_buffer 写入的数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short swr_24cCard(int cardtype, int offset,short len, byte[] data_buffer)
	{
		return swr_24c_c(cardtype, offset,len, data_buffer);
	}


	/**
	 * 检测SLE4442卡
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short chk_4442()
	{
		return chk_4442_c();
	}

	/**
	 * 读SLE4442卡数据
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data 返回的数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short srd_4442(short offset, short len, byte[] data)
	{
		return srd_4442_c(offset, len,data);
	}
	
	/**
	 * 写SLE4442卡数据
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data_buffer 数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short swr_4442(short offset, short len, byte[] data_buffer)
	{
		return swr_4442_c(offset, len, data_buffer);
	}

	/**
	 * 读SLE4442卡保护存储区
	 * @param data_buffer 保护存储区数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short prd_4442(byte[] data_buffer)
	{
		// A fixed length of 4 is requested for the protection memory.
		return prd_4442_c((short)4,data_buffer);
	}
	
	/**
	 * 设置SLE4442卡保护存储区
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data_buffer 数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short pwr_4442(short offset, short len, byte[] data_buffer)
	{
		return pwr_4442_c(offset,len,data_buffer);
	}

	/**
	 * 比较SLE4442卡安全码
	 * @param data_buffer 安全码数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short csc_4442(byte[] data_buffer)
	{
		// The 4442 security code is handled as 3 bytes. wsc_4442 and rsc_4442 use the same length.
		return csc_4442_c((short)3,data_buffer);
	}
	
	/**
	 * 修改SLE4442卡安全码
	 * @param data_buffer 安全码数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short wsc_4442(byte[] data_buffer)
	{
		return wsc_4442_c((short)3,data_buffer);
	}

	/**
	 * 读SLE4442卡安全码
	 * @param data_buffer 安全码数据
	 * @return 成功，返回值为3；失败：返回小于0的数
	 */
	public short rsc_4442(byte[] data_buffer)
	{
		byte[] key =new byte[5];
		short st;
		// The native call fills a 5-byte buffer. Its first byte is dropped and the next 3 bytes
		// are copied out as the security code.
		st =  rsc_4442_c((short)3,key);
		if( st >=0 )
		{
			// data_buffer must hold 3 bytes.
			System.arraycopy(key, 1, data_buffer, 0, 3);
			return 3;
		}
		else
			return st;
	}
	
	/**
	 * 读SLE4442卡安全码的错误计数据器
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short rsct_4442()
	{
		return rsct_4442_c();
	}

	/**
	 * 检测SLE4428卡
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short chk_4428()
	{
		return chk_4428_c();
	}

	/**
	 * 读SLE4428卡
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data 数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short srd_4428(short offset, short len, byte[] data)
	{
		return srd_4428_c(offset,len, data);
	}

	/**
	 * 写SLE4428卡
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data_buffer 数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short swr_4428(short offset, short len, byte[] data_buffer)
	{
		return swr_4428_c(offset,len, data_buffer);
	}

	/**
	 * 读SLE4428卡写保护状态
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data_buffer 写保护数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short rdwpb_4428(short offset, short len, byte[] data_buffer)
	{
		return rdwpb_4428_c(offset, len, data_buffer);
	}

	/**
	 * 设置SLE4428卡写保护位
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data_buffer 写保护数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short wrwpb_4428(short offset, short len, byte[] data_buffer)
	{
		return wrwpb_4428_c(offset, len, data_buffer);
	}

	/**
	 * 设置SLE4428卡保护存储区
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data_buffer 保护数据
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short pwr_4428(short offset, short len, byte[] data_buffer)
	{
		return pwr_4428_c(offset,len,data_buffer);
	}

	/**
	 * 比较SLE4428卡安全码
	 * @param data_buffer 安全码
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short csc_4428(byte[] data_buffer)
	{
		// The 4428 security code is handled as 2 bytes.
		return csc_4428_c((short)2,data_buffer);
	}

	/**
	 * 修改SLE4428卡安全码
	 * @param data_buffer 安全码
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short wsc_4428(byte[] data_buffer)
	{
		return wsc_4428_c((short)2,data_buffer);
	}

	/**
	 * 读取SLE4428卡安全码
	 * @param data_buffer 安全码
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short rsc_4428(byte[] data_buffer)
	{
		return rsc_4428_c((short)2,data_buffer);
	}

	/**
	 * 读取安全码错误计数器
	 * @return 成功，返回值为0；失败：返回小于0的数
	 */
	public short rsct_4428()
	{
		return rsct_4428_c();
	}
	/**
	 * Read the ID card's text information
	 * @return ID information
	 */
	public String hc_ID_Read()throws Exception{
		String str="";
		try {
			short st;
			// wltData is shared with hc_ID_GetBmp. Clearing it first means a failed read cannot
			// leave data from an earlier card behind.
			Arrays.fill(wltData, (byte)0);
			st = hc_ID_Read_c(wltData);
			if( st < 0 )
			{				
				// HC_OK is 0 here, so this message is always the Chinese text, whatever the
				// locale.
				throw new Exception(GetErrMessage(HC_OK, st));
			}
			// The fields are joined with "|" in a fixed order: name, sex, nation, number,
			// birthday, address, department, expiry. Callers split on this order.
			str = hc_ID_GetName_c().trim();
			str += "|";
			str += hc_ID_GetSex_c().trim();
			str += "|";
			str += hc_ID_GetNation_c().trim();
			str += "|";
			str += hc_ID_GetNumber_c().trim();
			str += "|";
			str += hc_ID_GetBirthday_c().trim();
			str += "|";
			str += hc_ID_GetAddress_c().trim();
			str += "|";
			str += hc_ID_GetDepartment_c().trim();
			str += "|";
			str += hc_ID_GetExpiryDate_c().trim();
			return str;
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
			throw new Exception(e.getMessage());
		}
	}
	/**
	 * This buffer is filled by hc_ID_Read and read later by hc_ID_GetBmp, so both calls must use
	 * the same instance.
	 */
	private byte[] wltData = new byte[1024];
	/**
	 * Read the picture information of the ID card
	 * @param filePath Save path
	 */
	public void hc_ID_GetBmp(String filePath)throws Exception{
		try {
			// This converts whatever the last hc_ID_Read left in wltData. It must therefore follow
			// a successful hc_ID_Read on the same instance.
			if(RAW2BMP.unpack(wltData, filePath) < 0){
				throw new Exception("获取照片信息失败.");
			}
		} catch (Throwable e) {
			throw new Exception(e.getMessage());
		}
	}
	/**
	 * Read the SAM module 's ID
	 * @param samId
	 * @return success value (=0)
	 */
	public short hc_GetSAMID(byte[] samId)
	{
		return hc_GetSAMID_c(samId);							
	}
	/**
	 * Read the second-generation ID card number
	 * @return the ID card number
	 */
	public short hc_ID_GetCardNumber(byte[] IDCardUID)
	{
		short st;
		String TAG="Reader";
		try {
			// This switches the reader to type B and leaves prototype at 1 after the method
			// returns. Later CpuCardReset calls keep using the type B path until it is changed.
			st = rf_select_protocol((byte)1);
			if(st < 0) return st;
			byte[] data = new byte[24];
			st = CpuCardReset((byte)0, data);
			if(st<0) return st;
			
			data = new byte[24];
			byte[] bs = new byte[9];
			bs[0]=0x1d;
			bs[6]=0x08;
			bs[7]=0x01;
			bs[8]=0x08;
			st = CpuCardSendCmd((byte)0, (short)9, bs, data);
			if(st<0) return st;
			// Only the first two bytes of the reply are compared. Any other prefix is reported as
			// an invalid card.
			if(data[0]!=0x6d || data[1]!=0x00)
				return HC_ERROR_NOT_VALID_CARD;
							
			data = new byte[24];
			byte[] bs1 = new byte[5];
			bs1[1]=0x36;
			bs1[4]=0x08;
			st = CpuCardSendCmd((byte)0, (short)5, bs1, data);
			if(st<0) return st;
			// The last two bytes must be the status word 90 00. They are stripped, so 10 returned
			// bytes give an 8-byte number.
			if(data[st-2]!=(byte)0x90 || data[st-1]!=0x00){
				Log.i(TAG,st + " : " + Utils.byteArrayToHexString(data, 0, st));
				return HC_ERROR_NOT_VALID_CARD;
			}
			// IDCardUID must hold st - 2 bytes.
			System.arraycopy(data, 0, IDCardUID, 0, st-2);
			return (short)(st-2);
		} catch (Exception e) {
		}
		
		// This value is reached only when an exception is thrown in the block above.
		return HC_ERROR_DATAFORMAT;
		
	}
	/**
	 * Read the bank card track information
	 * 
	 * @param timeout the timeout value
	 * @return The track information
	 */
	public String read_magnetic_card(byte timeout) throws Exception
	{
		short lg=0;
		String str="";
		try 
		{
			short st;
			byte[] track1_data=new byte[81];
			byte[] track2_data=new byte[41];
			byte[] track3_data=new byte[108];
			
			st=read_magnetic_card_c(timeout, track1_data, track2_data, track3_data);
			if( st < 0 )
			{
				// Only the exact locale string "zh-CN" built in the constructor gives Chinese
				// messages. Every other locale gets English.
				if(!"zh-CN".equals(language))lg=1;
				throw new Exception(GetErrMessage(lg, st));
			}
			// trim also removes the trailing zero bytes of the unused buffer space, because it
			// strips every character at or below U+0020.
			str=new String(track1_data).trim();
			str+="|";
			str+=new String(track2_data).trim();
			str+="|";
			// The result always has two "|" separators, even when a track is empty, for example
			// "||".
			str+=new String(track3_data).trim();
			
			return str;						
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			str="";
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Read the social security card information
	 * @return the social security card information
	 */
	public String hcReadSSCardInfo() throws Exception{
		try {
			short st;
			byte[] cardNo= new byte[12];
			byte[] name= new byte[32];
			byte[] sex= new byte[12];
			byte[] nation= new byte[12];
			byte[] id= new byte[20];
			byte[] birthday= new byte[12];
			byte[] madeDate= new byte[12];
			byte[] validityDate= new byte[12];
			
			st = hcReadSSCardInfo_c(cardNo,name,sex,nation,id,birthday,madeDate,validityDate);
			if( st < 0 )
			{				
				throw new Exception(GetErrMessage(HC_OK, st));
			}
			String str = new String(cardNo).trim();
			str+="|";
			// Only the name is decoded as GB2312. The other fields use the platform default
			// charset.
			str+=new String(name,"GB2312").trim();
			str+="|";
			str+=new String(sex).trim();
			str+="|";
			str+=new String(nation).trim();
			str+="|";
			str+=new String(id).trim();
			str+="|";
			str+=new String(birthday).trim();
			str+="|";
			str+=new String(madeDate).trim();
			str+="|";
			str+=new String(validityDate).trim();
			return str;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Read the social security card number
	 * @return the social security card number
	 */
	public String hcReadSSCardID() throws Exception{
		try {
			short st;
			byte[] cardId= new byte[64];
			st = hcReadSSCardID_c(cardId);
			if( st < 0 )
			{				
				throw new Exception(GetErrMessage(HC_OK, st));
			}
			String str = new String(cardId).trim();			
			return str;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Read the bank card number
	 * @return the bank card number
	 */
	public String hcReadBankCardNo() throws Exception{
		short st;
		byte[] cardNo= new byte[64];
		st = hcReadBankCardNo_c(cardNo);
		if( st < 0 )
		{				
			throw new Exception(GetErrMessage(HC_OK, st));
		}
		// The native return value is used as the byte count, so only st bytes of cardNo become the
		// string.
		return new String(cardNo,0,st);
						
	}

	/**
	 * Read the EMV card information
	 * @return the EMV card information
	 */
	public String hcReadEMVCardInfo() throws Exception{
		short st;
		byte[] holderName= new byte[64];
		byte[] pan= new byte[64];
		st = hcReadEMVCardInfo_c(holderName,pan);
		if( st < 0 )
		{				
			throw new Exception(GetErrMessage(HC_OK, st));
		}
		// The holder name and PAN are joined as "name|pan".
		String strHolderName = new String(holderName).trim();
		String strPan = new String(pan).trim();
		return strHolderName+"|"+strPan;									
	}
	//UHF
	/**
	 * 寻卡
	 * @param tagInfo 标签信息
	 * @return 小于0: 失败，否则: 成功返回天线端口 
	 */
	public short uhf_TAG_Inventory(byte[] tagInfo){
		return uhf_TAG_Inventory_c(tagInfo);
	}
	
	/**
	 * 选卡
	 * @param tagEpc 标签EPC
	 * @param epcLen EPC长度
	 * @return 小于0: 失败
	 */
	public short uhf_TAG_Select(byte[] tagEpc, byte epcLen){
		return uhf_TAG_Select_c(tagEpc, epcLen);
	}
	
	/**
	 * 选卡模式
	 * @param mode 选卡模式 0: 选中不为保留地址的第一张卡, 
	 *                    		 	 1: 持续选中不为保留地址的卡
	 * @return 小于0: 失败: HC_OK: 成功
	 */
	public short uhf_TAG_Select_Mode(byte mode){
		return uhf_TAG_Select_Mode_c(mode);
	}
	
	/**
	 * 读卡
	 * @param pwd 密码
	 * @param memBank 标签数据区
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data 数据
	 * @return 小于0: 失败: HC_OK: 成功
	 */
	public short uhf_TAG_Read(byte[] pwd, byte memBank, short offset, short len, byte[] data){
		return uhf_TAG_Read_c(pwd, memBank, offset, len, data);
	}
	
	/**
	 * 写卡
	 * @param pwd 密码
	 * @param memBank 标签数据区
	 * @param offset 偏移地址
	 * @param len 长度
	 * @param data 数据
	 * @return 小于0: 失败: HC_OK: 成功
	 */
	public short uhf_TAG_Write(byte[] pwd, byte memBank, short offset, short len, byte[] data){
		return uhf_TAG_Write_c(pwd, memBank, offset, len, data);
	}
	
	/**
	 * 锁卡
	 * @param pwd 密码
	 * @param lockData 锁卡数据
	 * @return 小于0: 失败: HC_OK: 成功
	 */
	public short uhf_TAG_Lock_Set(byte[] pwd, byte[] lockData){
		return uhf_TAG_Lock_Set_c(pwd, lockData);
	}
	
	/**
	 * 销毁
	 * @param killpwd 销毁密码
	 * @return 小于0: 失败: HC_OK: 成功, 其他: 成功
	 */
	public short uhf_TAG_Kill(byte[] killpwd){
		return uhf_TAG_Kill_c(killpwd);
	}
	
	/**
	 * 设置区码
	 * @param regionCode 区码
	 * @return 小于0: 失败: HC_OK: 成功, 其他: 成功
	 */
	public short uhf_TAG_Region_Set(byte regionCode){
		return uhf_TAG_Region_Set_c(regionCode);
	}
	
	/**
	 * 设置频道
	 * @param ch_index 频道
	 * @return 小于0: 失败: HC_OK: 成功, 其他: 成功
	 */
	public short uhf_TAG_Channel_Set(byte ch_index){
		return uhf_TAG_Channel_Set_c(ch_index);
	}
	
	/**
	 * 获得频道
	 * @return 小于0: 失败: 其他: 成功，最高位表示切换频道跳/非跳，其他字节值表示频道。
	 *         0x00--跳频FCC,0x01--非跳频FCC,0x02--跳频欧标,0x03--非跳频欧标,0x04--中国二代,0x05--国标GJB 7377.1-2011
	 */
	public short uhf_TAG_Channel_Get(){
		return uhf_TAG_Channel_Get_c();
	}
	
	/**
	 * 跳频扫描
	 * @param code 0停止，1启动
	 * @return 小于0: 失败: 其他: 成功
	 */
	public short uhf_TAG_HFSS_Set(byte code){
		return uhf_TAG_HFSS_Set_c(code);
	}
	/**
	 * 功率设置
	 * @param papower 功率
	 * @return 小于0: 失败: 其他: 成功
	 */
	public short uhf_TAG_PaPower_Set(short papower){
		return uhf_TAG_PaPower_Set_c(papower);
	}
	
	/**
	 * 获得功率 dbm
	 * @return 小于0: 失败: 其他: 成功
	 */
	public short uhf_TAG_PaPower_Get(){
		return uhf_TAG_PaPower_Get_c();
	}
	/**
	 * 连续波设置
	 * @param cw 0关闭，1打开
	 * @return 小于0: 失败: 其他: 成功
	 */
	public short uhf_TAG_CW_Set(byte cw){
		return uhf_TAG_CW_Set_c(cw);
	}
	
	/**
	 * modem设置
	 * @param modemParam 频率解码器参数
	 * @return 小于0: 失败: 其他: 成功
	 */
	public short uhf_TAG_Modem_Set(byte[] modemParam){
		return uhf_TAG_Modem_Set_c(modemParam);
	}
	/**
	 * modem获取
	 * @param modemParam 频率解码器参数
	 * @return 小于0: 失败: 其他: 成功
	 */
	public short uhf_TAG_Modem_Get(byte[] modemParam){
		return uhf_TAG_Modem_Get_c(modemParam);
	}
	
	/**
	 * 复位1608卡
	 * @param rst 卡的ATR数据
	 * @return 大于0: 成功返回ATR长度；小于0 : 出错.
	 */
	public short reset_1608(byte[] rst)
	{
		// A fixed length of 4 is passed for the ATR.
		return reset_1608_c((byte)4,rst);
	}
	
	
	/**
	 * 读1608卡
	 * @param zone 读地址参数
	 * @param offset 偏移地址
	 * @param len 读数据的长度
	 * @param data_buffer 读出的数据
	 * @return 大于0 : 成功返回读到数据长度;小于0: 出错.
	 */
	public short srd_1608(short zone, short offset, short len, byte[] data_buffer)
	{
		return srd_1608_c( zone, offset, len, data_buffer);
	}
	
	/**
	 * 读1608卡项目号码
	 * @param data_buffer 返回的项目号码
	 * @return 大于0: 成功返回长度;小于0: 出错.
	 */
	public short srfus_1608(byte[] data_buffer)
	{
		return srfus_1608_c((short)1,data_buffer);
	}
	
	/**
	 * 写1608卡
	 * @param zone 写卡地址参数
	 * @param offset 偏移地址
	 * @param len 写入的长度
	 * @param data_buffer 写入的数据
	 * @return 大于0 : 成功返回写数据长度;小于0: 出错.
	 */
	public short swr_1608(short zone, short offset, short len, byte[] data_buffer)
	{
		return swr_1608_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 比较1608卡密码
	 * @param pwd_set 密码理位置
	 * @param rw 密码权限值
	 * @param data_buffer 密码
	 * @return 小于0 : 出错；等于0: 成功
	 */
	public short csc_1608(short pwd_set, short rw, byte[] data_buffer)
	{
		// The fixed length 3 is passed for the password. wsc_1608 and rsc_1608 use the same value.
		return csc_1608_c(pwd_set, (short)3, rw, data_buffer);
	}
	
	/**
	 * 修改1608卡密码
	 * @param pwd_set 密码理位置
	 * @param rw 密码权限值
	 * @param data_buffer 密码
	 * @return 小于0 : 出错；等于0: 成功
	 */
	public short wsc_1608(short pwd_set, short rw, byte[] data_buffer)
	{
		return wsc_1608_c(pwd_set, (short)3, rw, data_buffer);
	}
	
	/**
	 * 读1608卡密码
	 * @param pwd_set 密码理位置
	 * @param rw 密码权限值
	 * @param data_buffer 返回的密码
	 * @return 小于0 : 出错；等于0: 成功
	 */
	public short rsc_1608(short pwd_set, short rw, byte[] data_buffer)
	{
		return rsc_1608_c(pwd_set, (short)3, rw, data_buffer);
	}
	
	/**
	 * 读一卡通密码错误计数器
	 * @param pwd_set 密码理位置
	 * @param rw 密码权限值
	 * @return 小于0: 出错；等于0: 密码错误计数器已卡死，不能再改密码；大于0: 还可验证的次数.
	 */
	public short rsct_1608(short pwd_set, short rw)
	{
		return rsct_1608_c(pwd_set, rw);
	}
	
	/**
	 * 读1608卡金额
	 * @param zone  要操作的金额区
	 * @return 小于0: 出错；其他: 读到的值;
	 */
	public short rac_1608(short zone)
	{
		byte[] data_buffer = new byte[2];
		short st;
		st = rac_1608_c(zone, (short)1, data_buffer);
		if( st >= 0)
		{
			// Only the first byte is returned, as a signed value from -128 to 127. For example,
			// 0xC8 is returned as -56.
			return data_buffer[0];
		}
		else
			return st;
	}
	
	/**
	 * 写1608卡金额
	 * @param zone  要操作的金额区
	 * @param acValue  写入的值(只取低8位)
	 * @return 大于0: 卡中的当前金额;小于0: 出错.
	 */
	public short wac_1608(short zone, short acValue)
	{
		byte[] data_buffer = new byte[1];
		// Only the low 8 bits are sent, so 300 is written as 44.
		data_buffer[0]=(byte)acValue;
		return wac_1608_c(zone, (short)1, data_buffer);
	}
	
	/**
	 * 个人化1608卡
	 * @return 小于0: 出错;等于0: 以前已经个人化;大于0: 个人化了卡.
	 */
	public short psnl_1608()
	{		
		return psnl_1608_c();
	}
	
	/**
	 * 读1608卡内部配置
	 * @param offset 偏移地址
	 * @param len 读出的数据的长度
	 * @param data_buffer 返回的数据
	 * @return 大于0 : 成功返回读到数据长度; 小于0: 出错.
	 */
	public short srdconfig_1608(short offset, short len, byte[] data_buffer)
	{
		return srdconfig_1608_c(offset, len, data_buffer);	
	}

	/**
	 * 写1608卡内部配置
	 * @param offset 偏移地址
	 * @param len 写数据的长度
	 * @param data_buffer 写入的数据
	 * @return 大于0 : 成功返回写入数据长度;小于0: 出错.
	 */
	public short swrconfig_1608(short offset, short len, byte[] data_buffer)
	{
		return swrconfig_1608_c(offset, len, data_buffer);
	}
	
	/**
	 * 检测1608卡
	 * @return 小于等于0 : 检测失败;大于0: 检测读卡器上有卡且机构是1608卡.
	 */
	public short chk_1608()
	{
		return chk_1608_c();
	}
	
	/**
	 * 读102卡数据
	 * @param zone 卡的地址区
	 * @param offset 读卡数据的偏移地址
	 * @param len 读卡数据的长度
	 * @param data_buffer 读出的数据
	 * @return 大于0 : 成功返回读到数据长度;小于0: 出错.
	 */
	public short srd_102(short zone, short offset, short len, byte[] data_buffer)
	{
		return srd_102_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 写102卡数据
	 * @param zone 卡的地址区
	 * @param offset 写卡数据偏移地址
	 * @param len 写卡的数据长度
	 * @param data_buffer 写入的数据
	 * @return 大于0 : 成功返回写卡数据长度;小于0: 出错，参数有误.
	 */
	public short swr_102(short zone, short offset, short len, byte[] data_buffer)
	{
		return swr_102_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 擦除102卡数据
	 * @param zone 卡的地址区
	 * @param offset 擦除的偏移地址
	 * @param len 要擦除的长度
	 * @return 小于0: 出错，参数有误;等于0: 成功。
	 */
	public short ser_102(short zone, short offset, short len)
	{
		return ser_102_c(zone, offset, len);
	}
	
	/**
	 * 比较102卡应用区密码
	 * @param data_buffer 应用区密码
	 * @return 小于0: 出错;等于0: 成功。
	 */
	public short csc_102(byte[] data_buffer)
	{
		return csc_102_c((short)2,data_buffer);
	}
	
	/**
	 * 读102卡应用区密码
	 * @param data_buffer 应用区密码
	 * @return 小于0: 出错;大于等于0: 密码错误计数器值
	 */
	public short rsc_102(byte[] data_buffer)
	{
		return rsc_102_c((short)2,data_buffer);
	}
	
	/**
	 * 修改102卡应用区密码
	 * @param data_buffer 安全码
	 * @return 小于0: 操作失败;大于等于0: 成功。
	 */
	public short wsc_102(byte[] data_buffer)
	{
		return wsc_102_c((short)2,data_buffer);
	}

	/**
	 * 读102卡应用区密码错误次数
	 * @return 小于0: 出错;大于等于0: 密码错误计数器值
	 */
	public short rsct_102()
	{
		return rsct_102_c();
	}
	
	/**
	 * 比较102卡发卡区密码
	 * @param zone 发卡区密码或厂商密码
	 * @param data_buffer 密码数据
	 * @return 小于0: 操作失败;等于0: 成功。
	 */
	public short cesc_102(short zone, byte[] data_buffer)
	{
		short len = 6;
		// Zone 2 uses a 4-byte password and every other zone a 6-byte one. resc_102 and wesc_102
		// repeat the same rule.
		if( zone == 2 ) len = 4;
		return cesc_102_c(zone, len, data_buffer);
	}
	
	/**
	 * 读102卡发卡区密码
	 * @param zone 发卡区密码或厂商密码
	 * @param data_buffer 密码数据
	 * @return 小于0: 操作失败;大于等于0: 密码错误计数器值
	 */
	public short resc_102(short zone, byte[] data_buffer)
	{
		short len = 6;
		if( zone == 2 ) len = 4;
		return resc_102_c(zone, len, data_buffer);
	}
	
	/**
	 * 写102发卡区密码
	 * @param zone 发卡区密码或厂商密码
	 * @param data_buffer 密码
	 * @return 小于0: 操作失败;等于0: 成功 。
	 */
	public short wesc_102(short zone, byte[] data_buffer)
	{
		short len = 6;
		if( zone == 2 ) len = 4;
		return wesc_102_c(zone, len, data_buffer);
	}
	
	/**
	 * 读102卡发卡区密码错误次数
	 * @return 小于0: 操作失败;大于等于0: 密码错误计数器的值。
	 */
	public short resct_102()
	{
		return resct_102_c((short)2);
	}
	
	/**
	 * 清除102卡数据
	 * @param prt 清空哪块数据 0:清空密钥,1:清空数据
	 * @param zone 地址区
	 * @return 其他prt值返回参数错误
	 */
	public short clpr_102(short prt, short zone)
	{
		// Only 0 and 1 are valid values for prt. Any other value returns HC_ERROR_PARAM without
		// touching the card.
		if(prt == 0) return clrpr_102_c(zone);
		else {
			if (prt == 1) return clrrd_102_c(zone);
			else
				return HC_ERROR_PARAM;
		}
	}
	
	/**
	 * 解锁102卡
	 * @param mode 类型 0:解锁发卡密码,1:解锁管理密码
	 * @return 小于0:操作失败;等于0:成功。
	 */
	public short fakefus_102(short mode)
	{
		return fakefus_102_c(mode);
	}
	
	/**
	 * 个人化102卡
	 * @return 小于0:操作失败;等于0:成功。
	 */
	public short psnl_102()
	{
		return psnl_102_c();
	}
	
	/**
	 * 检测102卡
	 * @return 小于等于0:检测失败;大于0:检测读卡器上有卡且该卡是102卡。
	 */
	public short chk_102()
	{
		return chk_102_c();
	}

	
	/**
	 * 读1604卡数据
	 * @param zone 地址区
	 * @param offset 偏移地址
	 * @param len 读出的数据的长度
	 * @param data_buffer 读出的数据
	 * @return 大于0: 成功返回读到数据长度;小于0: 读数据出错.
	 */
	public short srd_1604(short zone, short offset, short len, byte[] data_buffer)
	{
		return srd_1604_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 写1604卡数据
	 * @param zone 地址区
	 * @param offset 写卡数据偏移地址
	 * @param len 写卡的数据长度
	 * @param data_buffer 写入的数据
	 * @return 大于0: 成功返回写卡数据长度;小于0: 出错，参数有误.
	 */
	public short swr_1604(short zone, short offset, short len, byte[] data_buffer)
	{
		return swr_1604_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 擦除1604卡数据
	 * @param zone 地址区
	 * @param offset 擦除的偏移地址
	 * @param len 要擦除的长度
	 * @return 小于0: 操作失败;等于0：成功.
	 */
	public short ser_1604(short zone, short offset, short len)
	{
		return ser_1604_c(zone, offset,len);
	}

	/**
	 * 比较1604卡应用区密码
	 * @param pwdType 密码类型 0:管理密码,1:校验密码
	 * @param sc_buffer 密码
	 * @return - 小于0: 操作失败;等于0：成功。
	 */
	public short csc_1604(short pwdType, byte[] sc_buffer)
	{
		// The fixed length 2 is passed for the application password. rsc_1604 and wsc_1604 use the
		// same value.
		return csc_1604_c(pwdType, (short)2 , sc_buffer);
	}
	
	/**
	 * 读1604卡应用区密码
	 * @param pwdType 密码类型 0:管理密码,1:校验密码
	 * @param sc_buffer 密码
	 * @return 小于0: 操作失败;大于等于0: 密码错误计数器的值。
	 */
	public short rsc_1604(short pwdType, byte[] sc_buffer)
	{
		return rsc_1604_c(pwdType, (short)2 , sc_buffer);
	}
	/**
	 * 写卡应用区密码
	 * @param pwdType 密码类型 0:管理密码,1:校验密码
	 * @param sc_buffer 密码
	 * @return 小于0: 操作失败;等于0: 成功。
	 */
	public short wsc_1604(short pwdType, byte[] sc_buffer)
	{
		return wsc_1604_c(pwdType, (short)2 , sc_buffer);
	}
	/**
	 * 读1604卡应用区密码错误次数
	 * @param pwdType 密码类型 0:管理密码,1:校验密码
	 * @return 小于0: 操作失败;大于等于0: 密码错误计数器的值。
	 */
	public short rsct_1604(short pwdType)
	{
		return rsct_1604_c(pwdType);
	}
	
	/**
	 * 比较1604卡发卡区密码
	 * @param zone 发卡区密码或厂商密码
	 * @param ek_buffer 密码数据
	 * @return 小于0: 操作失败;等于0: 成功。
	 */
	public short cesc_1604(short zone, byte[] ek_buffer)
	{
		return cesc_1604_c(zone, (short)2, ek_buffer);
	}
	
	/**
	 * 读1604卡发卡区密码
	 * @param zone 发卡区密码或厂商密码
	 * @param ek_buffer 密码数据
	 * @return 小于0: 操作失败;大于等于0: 密码错误计数器的值。
	 */
	public short resc_1604(short zone, byte[] ek_buffer)
	{
		return resc_1604_c(zone, (short)2, ek_buffer);
	}
	
	/**
	 * 写1604发卡区密码
	 * @param zone 发卡区密码或厂商密码
	 * @param ek_buffer 密码
	 * @return 小于0: 操作失败;等于0: 成功。 
	 */
	public short wesc_1604(short zone, byte[] ek_buffer)
	{
		return wesc_1604_c(zone, (short)2, ek_buffer);
	}
	
	/**
	 * 读1604卡发卡区密码错误次数
	 * @param zone 发卡区密码或厂商密码
	 * @return 小于0: 操作失败;大于等于0: 密码错误计数器的值。
	 */
	public short resct_1604(short zone)
	{
		return resct_1604_c(zone);
	}

	/**
	 * 清除1604卡数据
	 * @param zone 地址区
	 * @return 小于0: 操作失败;等于0: 成功 。
	 */
	public short clrpr_1604(short zone)
	{
		return clrpr_1604_c(zone);
	}
	
	/**
	 * 清除1604卡数据
	 * @param zone 地址区
	 * @return 小于0: 操作失败;等于0: 成功。 
	 */
	public short clrrd_1604(short zone)
	{
		return clrrd_1604_c(zone);
	}
	
	/**
	 * 解锁1604卡
	 * @param mode 类型 0:解锁发卡密码,1:解锁管理密码
	 * @return 小于0: 操作失败;等于0: 成功。 
	 */
	public short fakefus_1604(short mode)
	{
		return fakefus_1604_c(mode);
	}
	
	/**
	 * 个人化1604卡
	 * @return 小于0: 操作失败;等于0: 成功。 
	 */
	public short psnl_1604()
	{
		return psnl_1604_c();
	}
	
	/**
	 * 检测1604卡
	 * @return 小于等于0: 检测失败;大于0 : 检测读卡器上有卡且该卡是1604卡。
	 */
	public short chk_1604()
	{
		return chk_1604_c();
	}
	
	/***
	LF卡         自定义区
	***/
	/**
	 * 打开模块
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short Open_Mod()
	{
		return Open_Mod_c();
	}
	
	/**
	 * 关闭模块电源
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short Close_Mod()
	{
		return Close_Mod_c();		
	}
	
	/**
	 * 设置卡解码的速率
	 * @param datarate 0:  2k频点或者闪频,  1:  4k频点或者非闪频
	 */
	public short LF_Set_Datarate(short datarate)
	{
		return LF_Set_Datarate_c(datarate);
	}
	
	/**
	 * 写T5557/5567，不对卡加密, 不需要卡片的AOR为1.
	 * @param pageNum    卡页面
	 * @param blockNum    卡块号
	 * @param lockBit   区块锁定位    0:不锁  1:锁
	 * @param data_buffer 写入的数据(4字节)
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Write_Free(short  pageNum , short  blockNum  , short lockBit, byte[]  data_buffer)
	{
		return E5557_Write_Free_c(pageNum, blockNum ,lockBit, data_buffer);
	}
	
	/**
	 * 写T5557/5567块数据，需要对卡加密, 需要卡片的AOR 为1。
	 * @param pageNum      卡页面
	 * @param blockNum     卡块号
	 * @param lockBit      区块锁定位    0:不锁  1:锁
	 * @param password     卡密码
	 * @param data_buffer  写入数据(4字节）
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Write_Pwd(  short pageNum , short  blockNum  ,short lockBit,byte[]  password,  byte[]  data_buffer)
	{
		return E5557_Write_Pwd_c(pageNum,blockNum , lockBit,password,data_buffer);
	}
	
	/**
	 * 设置卡的AOR
	 * @param password 卡密码
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Aor(byte[]    password)
	{
		return E5557_Aor_c(password);
	}
	
	/**
	 * 将卡片进入T5557的kpage。
	 * @param pageNum  卡片的kpage
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Select_Page(short   pageNum)
	{
		return E5557_Select_Page_c(pageNum);
	}
	
	/**
	 * 读T5557/5567，不需要密码，不需要卡片的AOR 为0。
	 * @param len          读数据长度
	 * @param data_buffer  读到的数据
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Read_Free(short   len,byte[]  data_buffer)
	{
		return E5557_Read_Free_c(len,data_buffer);
	}
	
	/**
	 * 直接读T5557/5567块数据
	 * @param pageNum     卡页面
	 * @param blockNum    卡块号
	 * @param aorBit      AOR位
	 * @param password    卡密码
	 * @param data_buffer 读出的数据
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Direct_Read(short pageNum, short blockNum, short aorBit, byte[] password, byte[] data_buffer)
	{
		return E5557_Direct_Read_c(pageNum, blockNum, aorBit, password, data_buffer);
	}
	
	/**
	 * 卡复位，操作T5557卡之前, 卡必须要先复位。
   复位之后默认进入卡片的第 0 page，且该卡的AOR初始为0。
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short E5557_Reset_Card()
	{
		return E5557_Reset_Card_c();
	}
	
	/**
	 * 读EM卡，不操作块
	 * @param data_buffer 数据
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short Read_EM_Card(byte[]    data_buffer)
	{
		return Read_EM_Card_c(data_buffer);
	}
	
	/**
	 * 设置多个区块(16进制表示)
	 * @param data_buffer 数据
	 * @return 小于0: 出错; 等于0：操作成功; 大于0: 成功, 返回设置的区块数目.
	 */
	public short Build_EM_Card(byte[]   data_buffer)
	{
		return Build_EM_Card_c(data_buffer);
	}
	
	/**
	 * 复位EM卡
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short Reset_EM_Card()
	{
		return Reset_EM_Card_c();
	}
	
	/**
	 * EM4305写单个块，不需加密
	 * @param addr 块地址
	 * @param data_buffer 数据,4字节
	 * @return 小于0，操作失败
	 */
	public short EM4305_Write(byte addr, byte[] data_buffer)
	{
		return EM4305_Write_c(addr, data_buffer);
	}
	
	/**
	 * EM4305读单块，变频双向移位
	 * @param addr 块地址
	 * @param data_buffer 读出的数据,4字节
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_Read_Biphase(byte addr,byte[]  data_buffer)
	{
		return EM4305_Read_Biphase_c(addr, data_buffer);
	}
	
	/**
	 * EM4305读单块，曼彻斯特编码
	 * @param addr 块地址
	 * @param data_buffer 读出的数据,4字节
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_Read_Manchester(byte addr,byte[]  data_buffer)
	{
		return EM4305_Read_Manchester_c(addr, data_buffer);
	}
	
	/**
	 * EM4305卡登录密码
	 * @param pwd 32位密码,4字节
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_Login(byte[]  pwd)
	{
		return EM4305_Login_c(pwd);
	}
	
	/**
	 * EM4305块写保护
	 * @param addr 块地址
	 * @param addNumber 要保护的块数
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_Protect(byte addr , byte addNumber)
	{
		return EM4305_Protect_c(addr, addNumber);
	}
	
	/**
	 * EM4305 Disable命令
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_Disable()
	{
		return EM4305_Disable_c();
	}
	
	/**
	 * EM4305工作模式设定
	 * @param mode 模式
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_SetCardMode(byte mode)
	{
		return EM4305_SetCardMode_c(mode);
	}
	
	/**
	 * 写卡ID,支持AOR配置卡的写
	 * @param id ID,数组长度为4
	 * @param lock AOR值
	 * @param lock_pw 密码
	 * @return 小于0: 操作失败 
	 */
	public short EM4305_WriteIDCard(byte[] id,byte lock,byte[]  lock_pw)
	{
		return EM4305_WriteIDCard_c(id, lock, lock_pw);
	}
	
	/**
	 * 读HID卡
	 * @param data_buffer 数据
	 * @return 操作成功返回0，否则返回错误号.
	 */
	public short HidCard_read(byte []  data_buffer)
	{
		return HidCard_read_c(data_buffer);
	}
	
	/**
	 * 153卡复位
	 * @param rst 返回的数据
	 * @return 大于或等于0: 返回长度, 小于0: 返回有错，进一步解析错误号.
	 */
	public short reset_153(byte[] rst)
	{
		return reset_153_c((short)4,rst);
	}
	
	/**
	 * 153 检测卡
	 * @return 大于或等于0：操作成功
	 */
	public short chk_153()
	{
		return chk_153_c();
	}
	
	/**
	 * 153 读卡
	 * @param zone 区域
	 * @param offset 偏移地址
	 * @param len 读取的数据长度
	 * @param data_buffer 读取的数据
	 * @return 读取的数据长度, 小于0: 返回有错，进一步解析错误号.
	 */
	public short srd_153(short zone, short offset, short len, byte[] data_buffer)
	{
		return srd_153_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 153 写卡
	 * @param zone 区域
	 * @param offset 偏移地址
	 * @param len 写入的数据长度
	 * @param data_buffer 要写入的数据
	 * @return 写入的数据长度, 小于0: 返回有错，进一步解析错误号.
	 */
	public short swr_153(short zone, short offset, short len, byte[] data_buffer)
	{
		return swr_153_c(zone, offset, len, data_buffer);
	}
	
	/**
	 * 读153卡内部配置
	 * @param offset 偏移地址
	 * @param len 读取的数据长度
	 * @param data_buffer 返回读取的数据
	 * @return 读取的数据长度, 小于0: 返回有错，进一步解析错误号.
	 */
	public short srdconfig_153(short offset, short len, byte[] data_buffer)
	{
		return srdconfig_153_c(offset, len, data_buffer);
	}
	
	/**
	 * 写153卡内部配置
	 * @param offset 偏移地址
	 * @param len 写入的数据长度
	 * @param data_buffer 写入的数据
	 * @return 写入的数据长度, 小于0: 返回有错，进一步解析错误号.
	 */
	public short swrconfig_153(short offset, short len, byte[] data_buffer)
	{
		return swrconfig_153_c(offset, len, data_buffer);
	}
	
	/**
	 * 获取153卡余额 
	 * @param zone  区域
	 * @return 余额, 小于0: 返回有错，进一步解析错误号.
	 */
	public short rac_153(short zone)
	{
		return rac_153_c(zone);
	}

	/**
	 * 设置153卡余额
	 * @param zone 区域
	 * @param data 加减金额
	 * @return 大于0：余额,小于0 操作失败,进一步解析错误号
	 */
	public short wac_153(short zone, short data)
	{
			return wac_153_c(zone, data);
	}

	/**
	 * 153 卡密码验证状态
	 * @return 小于0 : 操作失败,进一步解析错误号
	 */
	public short rautht_153()
	{
		return rautht_153_c();
	}
	
	/**
	 * 读系统限定值
	 * @return 小于0：操作失败
	 */
	public short rdcr_153()
	{
		return rdcr_153_c();
	}
	
	/**
	 * 写系统限定值
	 * @param data_buffer 写入的值
	 * @return 小于0：操作失败
	 */
	public short wdcr_153(short data_buffer)
	{
		return wdcr_153_c(data_buffer);
	}
	
	/**
	 * 比较153卡安全码
	 * @param psw_set 密码理位置
	 * @param rw 密码权限值
	 * @param data_buffer 密码
	 * @return 小于0 : 出错；等于0: 成功
	 */
	public short csc_153(short psw_set, short rw, byte[] data_buffer)
	{
		// The fixed length 3 comes after the rights value, because the native argument order here
		// differs from the 1608 calls.
		return csc_153_c(psw_set, rw, (short)3, data_buffer);
	}
	
	/**
	 * 读153卡安全码
	 * @param psw_set 密码理位置
	 * @param rw 密码权限值
	 * @param data_buffer 密码
	 * @return 小于0: 操作失败;大于等于0: 成功
	 */
	public short rsc_153(short psw_set, short rw, byte[] data_buffer)
	{
		return rsc_153_c(psw_set, rw,  (short)3, data_buffer);
	}
	
	/**
	 * 写卡安全码
	 * @param psw_set 密码理位置
	 * @param rw 密码权限值
	 * @param data_buffer 密码
	 * @return 小于0 : 操作失败;大于等于0 : 成功
	 */
	public short wsc_153(short psw_set, short rw, byte[] data_buffer)
	{
		return wsc_153_c(psw_set, rw, (short)3, data_buffer);
	}
	
	/**
	 * 读153系列卡密码错误计数器 
	 * @param psw_set 密码理位置
	 * @param rw 密码权限值
	 * @return 小于0: 操作失败；等于0: 密码错误计数器已卡死;大于0: 表示还可验证的密码错误次数
	 */
	public short rsct_153(short psw_set, short rw)
	{
		return rsct_153_c(psw_set, rw);
	}
	
	/**
	 * 读153卡的锁定状态位
	 * @return 操作成功返回的锁定值
	 */
	public short srfus_153()
	{
		return srfus_153_c();
	}
	
	/**
	 * 写153卡的锁定状态
	 * @param data_fus 要写的锁定值
	 * @return 操作成功返回的锁定值
	 */
	public short swfus_153(byte data_fus)
	{
		return swfus_153_c(data_fus);
	}
	
	/**
	 * 153 个人化 
	 * @return 返回个人化成功(大于0),返回为已个人化(0),错则返回错误号(小于0)
	 */
	public short psnl_153()
	{		
		return psnl_153_c();
	}
	
	/**
	 * The ISO15693 calls below pass their arguments to the native layer unchanged.
	 */
	public short rfICode_Inventory(byte afi_flag , byte afi, byte slot_Flag, byte[] card_info)
	{
		return rf_inventory_c(afi_flag ,  afi,  slot_Flag,  card_info);
	}
	
	public short rfICode_SelectUid(byte[] uid)
	{
		return rf_select_uid_c(uid);
	}
	
	public short rfICode_StayToQuiet(byte[] uid)
	{
	 return rf_stay_quiet_c(uid);
	}
	
	public short  rfICode_ReadMultipleBlocks(byte select_flag, byte address_flag,byte option_flag,byte[] uid,byte startblock,
			 byte blocknum, byte[]data)
	{
		return rf_read_mulblock_c(select_flag, address_flag, option_flag, uid, startblock, blocknum, data);
	}
	
	public short  rfICode_WriteMultipleBlocks(byte select_flag, byte address_flag,byte[] uid,byte startblock,
													byte blocknum,byte[] data)
	{
		return rf_write_mulblock_c(select_flag, address_flag, uid, startblock, blocknum,data) ;
	}
	
	public short  rfICode_LockBlock(byte select_flag, byte address_flag,byte[] uid,byte block)
	{
		return rf_lock_block_c( select_flag,  address_flag, uid,  block) ;
	}
	
	public short  rfICode_WriteAFI(byte select_flag, byte address_flag,byte[] uid,byte afi)
	{
		return rf_write_AFI_c( select_flag,  address_flag,uid, afi) ;
	}
	
	public short  rfICode_LockAFI(byte select_flag, byte address_flag,byte[] uid)
	{
		return rf_lock_AFI_c( select_flag,  address_flag,uid) ;
	}
	
	public short  rfICode_WriteDSFID(byte select_flag, byte address_flag,byte[] uid,byte dsfid)
	{
		return rf_write_DSFID_c( select_flag,  address_flag,uid, dsfid) ;
	}
	
	public short  rfICode_LockDSFID(byte select_flag, byte address_flag,byte[] uid)
	{
		return rf_lock_DSFID_c( select_flag,  address_flag,uid) ;
	}

	private native short hc_init_c(short port,long baud);

	private native short hc_exit_c();
	
	protected native  FileDescriptor openSerialPort(String path, int baudrate, int flags);

	protected native short closeSerialPort();

	protected native short dv_set_c(short mode);

	private native short swr_eeprom_c(short offset, short slen, byte[] data);

	private native short srd_eeprom_c(short offset, short len, byte[] data);

	private native short get_status_c();

	private native short dv_beep_c(short time);

	private native short srd_snr_c(short len, byte[] snr);

	private native short srd_ver_c(short len,byte[] ver);
	
	private native short get_usb_number_c();

	private native short auto_pull_c();

	private native short lcd_display_c(byte line, byte offset, byte len, byte[] data);

	private native short lcd_clear_c();

	private native short lcd_backlight_c(byte flag);

	private native short lcd_display_zk_c(byte line, byte offset, byte len, byte[] data);

	private native short dv_getpin_c(byte voice, byte timeout, byte[] pin);

	private native short sam_slt_reset_c(byte slot, byte[] rst);

	private native short sam_slt_protocol_c(byte slot, int slen , byte[] sbuffer, byte[] rbuffer);

	private native short sam_slt_protocol_l_c(byte slot, int slen , byte[] sbuffer, byte[] rbuffer);
	private native short sam_slt_power_on_c(byte slot);

	private native short sam_slt_power_down_c(byte slot);

	private native short set_card_baud_c(byte slot, byte baud);

	private native short sam_slt_pps_c(byte slot, byte pps0, byte pps1, byte pps2);

	private native short rf_reset_c(short msec);

	private native short rf_select_protocol_c(byte protype);
	
	private native short rf_request_c(byte mode);

	private native short rf_anticoll_c(byte bcnt, byte[] snr);

	private native short rf_anticoll2_c(byte bcnt, byte[] snr);
	
	private native short rf_select_c(byte[] snr);

	private native short rf_select2_c(byte[] snr);
	
	private native short rf_card_c(byte mode, byte[] snr);
	
	private native short rf_card_7uid_c(byte mode, byte[] snr);

	private native short rf_halt_c();
	
	private native short rf_load_key_c(byte keyMode, byte secNo, byte[] key);

	private native short rf_authentication_c(byte keyMode, byte blockNo);

	private native short rf_authentication_2_c(byte keyMode, byte blockNo, byte keyNo);

	private native short rf_authentication_key_c(byte keyMode, byte blockNo, byte[] key);

	private native short rf_read_c(byte blockNo, byte[] data);

	private native short rf_write_c(byte blockNo, byte[] data);

	private native short rf_increment_c(byte blockNo, long value);

	private native short rf_decrement_c(byte blockNo, long value);
	
	private native short rf_initval_c(byte blockNo, long value);
	
	private native long rf_readval_c(byte blockNo);
	
	private native short rf_pro_reset_c(byte[] rst);

	private native short rf_pro_trn_c(int slen,byte[] sbuffer,byte[] rbuffer);
	
	private native short rf_pro_trn_l_c(int slen,byte[] sbuffer,byte[] rbuffer);

	private native short rf_pro_halt_c();

	private native short rf_pro_pps_c(byte pps0, byte pps1, byte pps2);

	private native short rf_request_b_c(byte afi, byte reqMode, byte[] snr);

	private native short rf_slotmarker_c(byte slotMarker, byte[] snr);

	private native short rf_attrib_c(byte[] snr, byte param1, byte param2, byte param3);

	private native short rf_haltb_c(byte[] snr);
	
	private native short rf_authentication_ulc_key_c(byte[] key);
	
	private native short rf_changekey_ulc_c(byte[] key);
	
	private native short rf_read_ulc_c(byte page, byte[] data);
	
	private native short rf_write_ulc_c(byte page, byte[] data);	
	
	private native short rf_authentication_ulev_key_c(byte[] key);	
	
	private native short rf_NTAG_readCounter_c(byte number, byte[] data);	
	
	private native short rf_NTAG_Authention_c(byte[] key);	
	
	private native short rf_NTAG_readSIG_c(byte[] data);	
	
	private native short rf_NTAG_read_c(byte page, byte[] data);
	
	private native short rf_NTAG_write_c(byte page, byte[] data);	
	
	private native short rf_Tag_FormatNdef_c();	
	
	private native short rf_Tag_ReadNdef_c(byte[] data);	
	
	private native short rf_Tag_WriteNdef_c(byte[] data, short length);
	
	private native short rf_Tag_CheckNdef_c();

	private native short rf_Tag_ResetNdef_c();
	
	private native short rf_Tag_EraseNdef_c();
	
	private native short rf_Tag_SetConfigNdef_c(short wConfig, short  wValue);
	
	private native short rf_Tag_GetConfigNdef_c(short wConfig);
	
	private native short Open_Mod_c();
	
	private native short Close_Mod_c();
	
	private native short E5557_Read_Free_c(short len, byte[] data);
	
	private native short E5557_Write_Free_c(short PageNum,  short BlockNum, short lockbit, byte[] data);
	
	private native short E5557_Write_Pwd_c(short PageNum,  short BlockNum, short lockbit,byte[] password,byte[] data);
	
	private native short E5557_Aor_c(byte[]  password);
	
	private native short E5557_Direct_Read_c(short PageNum, short BlockNum, short aorBit, byte[] password, byte[] data);
	
	private native short E5557_Select_Page_c(short PageNum);
	
	private native short E5557_Reset_Card_c();
	
	private native short Read_EM_Card_c(byte[] data);
	
	private native short Build_EM_Card_c(byte[] data);
	
	private native short Reset_EM_Card_c();
	
	private native short LF_Set_Datarate_c(short datarate);
	
	private native short EM4305_Write_c(byte addr, byte[] data);
	
	private native short EM4305_Read_Biphase_c(byte addr,byte[]  data);
	
	private native short EM4305_Read_Manchester_c(byte addr,byte[]  data);
	
	private native short EM4305_Login_c(byte[] pwd);
	
	private native short EM4305_Protect_c(byte addr , byte addNumber);
	
	private native short EM4305_Disable_c();
	
	private native short EM4305_SetCardMode_c(byte mode);
	
	private native short EM4305_WriteIDCard_c(byte[]id,byte lock, byte[] lock_pw);
	
	private native short HidCard_read_c(byte []  data);
	
	private native short srd_ssf1101_c(short zone, short offset, long len, byte[] data);
	
	private native short swr_ssf1101_c(short zone, short offset, long len, byte[] data);	
	
	private native short chk_ssf1101_c();
		
	private native short eral_ssf1101_c();

	private native short read_magnetic_card_c(byte timeout, byte[] track1, byte[] track2, byte[] track3);
	
	private native short hcReadBankCardNo_c(byte[] cardNo);
	
	private native short hcReadSSCardInfo_c(byte[] cardNo,byte[] name,byte[] sex,byte[] nation,byte[] id,byte[] birthday,byte[] madeDate,byte[] validityDate );
	
	private native short hcReadSSCardID_c(byte[] cardId);
	
	private native short hcReadHealthCardInfo_c(byte[] data);
	
	private native short hcReadEMVCardInfo_c( byte[] holderName,  byte[] pan);
	
	private native short swr_24c_c(int cardtype, int offset, short len, byte[] data_buffer);

	private native short srd_24c_c(int cardtype, int offset, short len, byte[] data_buffer);

	private native short srd_4442_c(short offset, short len, byte[] data);

	private native short swr_4442_c(short offset, short len, byte[] data_buffer);

	private native short prd_4442_c(short len, byte[] data_buffer);

	private native short pwr_4442_c(short offset, short len, byte[] data_buffer);

	private native short csc_4442_c(short psw_set, byte[] data_buffer);

	private native short wsc_4442_c(short psw_set, byte[] data_buffer);

	private native short rsc_4442_c(short len, byte[] data_buffer);

	private native short rsct_4442_c();

	private native short chk_4442_c();

	private native short srd_4428_c(short offset, short len, byte[] data_buffer);

	private native short swr_4428_c(short offset, short len, byte[] data_buffer);

	private native short rdwpb_4428_c(short offset, short len, byte[] data_buffer);

	private native short wrwpb_4428_c(short offset, short len, byte[] data_buffer);

	private native short pwr_4428_c(short offset, short len, byte[] data_buffer);

	private native short csc_4428_c(short psw_set, byte[] data_buffer);

	private native short wsc_4428_c(short psw_set, byte[] data_buffer);

	private native short rsc_4428_c(short psw_set, byte[] data_buffer);

	private native short rsct_4428_c();

	private native short chk_4428_c();

	private native short srd_102_c(short zone, short offset, short len, byte[] data_buffer);

	private native short swr_102_c(short zone, short offset, short len, byte[] data_buffer);

	private native short ser_102_c(short zone, short offset, short len);

	private native short csc_102_c(short psw_set, byte[] data_buffer);

	private native short rsc_102_c(short len, byte[] data_buffer);

	private native short wsc_102_c(short psw_set, byte[] data_buffer);

	private native short rsct_102_c();

	private native short cesc_102_c(short zone, short len, byte[] data_buffer);

	private native short resc_102_c(short zone, short len, byte[] data_buffer);

	private native short wesc_102_c(short zone, short len, byte[] data_buffer);

	private native short resct_102_c(short zone);

	private native short clrpr_102_c(short zone);

	private native short clrrd_102_c(short zone);

	private native short fakefus_102_c(short mode);

	private native short psnl_102_c();

	private native short chk_102_c();

	private native short srd_1604_c(short zone, short offset, short len, byte[] data_buffer);

	private native short swr_1604_c(short zone, short offset, short len, byte[] data_buffer);

	private native short ser_1604_c(short zone, short offset, short len);

	private native short csc_1604_c(short psw_set, short len, byte[] data_buffer);

	private native short rsc_1604_c(short psw_set, short len, byte[] data_buffer);

	private native short wsc_1604_c(short psw_set, short len, byte[] data_buffer);

	private native short rsct_1604_c(short psw_set);

	private native short cesc_1604_c(short zone, short len, byte[] data_buffer);

	private native short resc_1604_c(short zone, short len, byte[] data_buffer);

	private native short wesc_1604_c(short zone, short len, byte[] data_buffer);

	private native short resct_1604_c(short zone);

	private native short clrpr_1604_c(short zone);

	private native short clrrd_1604_c(short zone);

	private native short fakefus_1604_c(short mode);

	private native short psnl_1604_c();

	private native short chk_1604_c();

	private native short reset_1608_c(byte len,byte[] rst);

	private native short srd_1608_c(short zone, short offset, short len, byte[] data_buffer);

	private native short srfus_1608_c(short len, byte[] data_buffer);

	private native short swr_1608_c(short zone, short offset, short len, byte[] data_buffer);

	private native short csc_1608_c(short psw_set, short len, short rw, byte[] data_buffer);

	private native short psnl_1608_c();

	private native short wsc_1608_c(short psw_set, short len, short rw, byte[] data_buffer);

	private native short rsc_1608_c(short psw_set, short len, short rw, byte[] data_buffer);

	private native short rsct_1608_c(short psw_set, short rw);

	private native short rac_1608_c(short zone, short len, byte[] data_buffer);

	private native short wac_1608_c(short zone, short len, byte[] data_buffer);

	private native short chk_1608_c();

	private native short srdconfig_1608_c(short offset, short len, byte[] data_buffer);

	private native short swrconfig_1608_c(short offset, short len, byte[] data_buffer);
	
	//153
	
    private native short reset_153_c(short len, byte[] data_buffer);
	
	private native short chk_153_c();
	
	private native short srd_153_c(short type, short offset, short len, byte[] data_buffer);
	
	private native short swr_153_c(short type, short offset, short len, byte[] data_buffer);

	private native short srdconfig_153_c(short offset, short len, byte[] data_buffer);

	private native short swrconfig_153_c(short offset, short len, byte[] data_buffer);

	private native short rac_153_c(short type);

	private native short wac_153_c(short type, short data);

	private native short rautht_153_c();

	private native short rdcr_153_c();

	private native short wdcr_153_c(short data);

	private native short csc_153_c(short psw_set, short rw, short len,byte[] data_buffer);

	private native short rsc_153_c(short psw_set, short rw, short len,byte[] data_buffer);

	private native short wsc_153_c(short psw_set, short rw, short len,byte[] data_buffer);

	private native short rsct_153_c(short psw_set, short rw);

	private native short srfus_153_c();

	private native short swfus_153_c(byte data_fus);

	private native short psnl_153_c();
	
	private native short hc_ID_Read_c(byte[] data);
	private native String hc_ID_GetName_c();
	private native String hc_ID_GetSex_c();
	private native String hc_ID_GetNation_c();
	private native String hc_ID_GetBirthday_c();
	private native String hc_ID_GetAddress_c();
	private native String hc_ID_GetNumber_c();
	private native String hc_ID_GetDepartment_c();
	private native String hc_ID_GetExpiryDate_c();
    private native short hc_ID_GetPhoto_Bmp_c(String rawPath, String bmpPath);
	private native int hc_ID_GetFingerprint_c(byte[] fpdata) ;
	private native short hc_ID_ClearInfo_c();	
	
	

	/**
	 * 读取SAM模块ID
	 * @param lpBuffer  返回缓冲区
	 * @return 读取成功的长度，大于0，成功，否则，失败
	 */
	private native short hc_GetSAMID_c(byte[] lpBuffer);


	//uhf
	private native short uhf_TAG_Inventory_c(byte[] tagInfo);

	private native short uhf_TAG_Select_c(byte[] tagEpc, byte epcLen);

	private native short uhf_TAG_Select_Mode_c(byte mode);

	private native short uhf_TAG_Read_c(byte[] pwd, byte memBank, short offset, short len, byte[] data);

	private native short uhf_TAG_Write_c(byte[] pwd, byte memBank, short offset, short len, byte[] data);

	private native short uhf_TAG_Lock_Set_c(byte[] pwd, byte[] lockData);

	private native short uhf_TAG_Lock_c(byte[] pwd, byte maskMem, byte maskAction, byte actMem, byte actAction, byte lockBits);
	
	private native short uhf_TAG_Kill_c(byte[] killpwd);

	private native short uhf_TAG_Region_Set_c(byte regionCode);
	
	private native short uhf_TAG_Channel_Set_c(byte chIndex);
	
	private native short uhf_TAG_Channel_Get_c();
	
	private native short uhf_TAG_HFSS_Set_c(byte code);
	
	private native short uhf_TAG_PaPower_Set_c(short paPower);
	
	private native short uhf_TAG_PaPower_Get_c();
	
	private native short uhf_TAG_CW_Set_c(byte cw);
	
	private native short uhf_TAG_Modem_Set_c(byte[] modemParam);
	
	private native short uhf_TAG_Modem_Get_c(byte[] modemParam);	
	

	// 15693	
	private native short rf_inventory_c(byte afi_flag , byte afi, byte slot_Flag, byte[] card_info);	
	
	private native short rf_select_uid_c(byte[] uid);
	
	private native short rf_stay_quiet_c(byte[] uid);
	
	private native short rf_read_mulblock_c(byte select_flag, byte address_flag,
			byte option_flag, byte[] uid, byte startblock,
			byte blocknum, byte[] data);
	
	private native short rf_write_mulblock_c(byte select_flag, byte address_flag,
			byte[] uid, byte startblock,
			byte blocknum, byte[] data);
	
	private native short rf_lock_block_c(byte select_flag, byte address_flag,
			byte[] uid, byte block);
	
	private native short rf_write_AFI_c(byte select_flag, byte address_flag,
			byte[] uid, byte afi);
	
	private native short rf_lock_AFI_c(byte select_flag, byte address_flag,
			byte[] uid);
	
	private native short rf_write_DSFID_c(byte select_flag, byte address_flag,
			byte[] uid, byte dsfid);
	
	private native short rf_lock_DSFID_c(byte select_flag, byte address_flag,
			byte[] uid);
	
	private native short rf_set_EAS_c(byte mode);
	
	private native short rf_clear_EAS_c(byte mode);
	
	private native short rf_lock_EAS_c(byte mode);

	
	private native void nativeThrowException() throws Exception;
	
    /**
     * This reads a byte as unsigned, so 0xFF becomes 255 rather than -1. The frame length fields
     * depend on this.
     */
    protected int toUnsigned(byte s) {
        return s & 0xFF;
    }
    
    /**
     * This widens an int without sign extension, so -1 becomes 4294967295.
     */
    protected long toUnsignedInt(int data) {
    	return data & 0xffffffffL;
    }
    
	
	private String language="zh-CN";
	
	/**
     * 获取错误码的不同语言的提示信息
     * @param lg 需要获取信息的语言，0 - 中文  其他 - 英文
     * @param errCode 错误码
     * @return 返回获取的信息
     */
    public String GetErrMessage(short lg, short errCode) {
        String strMsg = "";

        // Any value other than 0 selects English. A code not listed falls through to the "unknown"
        // message.
        if (lg == 0) {
            switch (errCode) {
                case HC_OK:
                    strMsg = "操作成功";
                    break;
                case HC_ERROR_INIT:
                    strMsg = "初始化通信端口失败";
                    break;
                case HC_ERROR_CLOSE:
                    strMsg = "关闭通信端口失败";
                    break;
                case HC_ERROR_COM_BUSY:
                    strMsg = "串口被占用";
                    break;
                case HC_ERROR_PARAM_BAUD:
                    strMsg = "不支持的串口波特率";
                    break;
                case HC_ERROR_NODEVICE:
                    strMsg = "未扫描到设备";
                    break;
                case HC_ERROR_NOTEXIST:
                    strMsg = "设备未连接";
                    break;
                case HC_ERROR_HANDLE:
                    strMsg = "无效的句柄";
                    break;
                case HC_ERROR_COMMUNICATE:
                    strMsg = "通讯发生错误";
                    break;
                case HC_ERROR_DATAFORMAT:
                    strMsg = "通讯数据格式错误";
                    break;
                case HC_ERROR_PARAM:
                    strMsg = "参数错误";
                    break;
                case HC_ERROR_PARAM_LENGTH:
                    strMsg = "数据长度错误";
                    break;
                case HC_ERROR_ADDRESS_OVERFLOW:
                    strMsg = "地址越界";
                    break;
                case HC_ERROR_PARAM_OVERFLOW:
                    strMsg = "缓冲区溢出";
                    break;
                case HC_ERROR_TIMEOUT:
                    strMsg = "操作超时";
                    break;
                case HC_ERROR_CARD_WRITE:
                    strMsg = "写(卡片)错误";
                    break;
                case HC_ERROR_CARD_READ:
                    strMsg = "读(卡片)错误";
                    break;
                case HC_ERROR_BCC:
                    strMsg = "BCC校验和错误";
                    break;
                case HC_ERROR_PARAM_SLOT:
                    strMsg = "不支持的卡座编号";
                    break;
                case HC_ERROR_CARDTYPE:
                    strMsg = "卡片类型错误";
                    break;
                case HC_ERROR_NOPOWER:
                    strMsg = "卡座有卡未上电";
                    break;
                case HC_ERROR_NOCARD:
                    strMsg = "未检测到卡片";
                    break;
                case HC_ERROR_NOT_VALID_CARD:
                    strMsg = "无效卡";
                    break;
                case HC_ERROR_LOADKEY:
                    strMsg = "装载密码出错";
                    break;
                case HC_ERROR_GETREADERKEY:
                    strMsg = "获取读卡器密码错误";
                    break;
                case HC_ERROR_UNKNOWN:
                    strMsg = "操作失败,读写器返回未知错误";
                    break;
                case HC_ERROR_REQUEST:
                    strMsg = "请求失败";
                    break;
                case HC_ERROR_ANTICOLL:
                    strMsg = "防冲突失败";
                    break;
                case HC_ERROR_SELECT:
                    strMsg = "选卡失败";
                    break;
                case HC_ERROR_AUTHAENTICATION:
                    strMsg = "认证错误";
                    break;
                case HC_ERROR_VALUE_FORMAT:
                    strMsg = "非值存储区域";
                    break;
                case HC_ERROR_VALUE_OVERFLOW:
                    strMsg = "值溢出错误";
                    break;
                case HC_ERROR_RESTORE:
                    strMsg = "restore出错";
                    break;
                case HC_ERROR_TRANSFER:
                    strMsg = "transfer出错";
                    break;
                case HC_ERROR_INCREMENT:
                    strMsg = "增值错误";
                    break;
                case HC_ERROR_DECREMENT:
                    strMsg = "减值错误 ";
                    break;
                case HC_ERROR_MIFARE_VALUE:
                    strMsg = "Mifare值操作失败";
                    break;
                case HC_ERROR_MAGCARD_DATA:
                    strMsg = "磁条卡数据错误";
                    break;
                case HC_ERROR_SC_RESET:
                    strMsg = "CPU卡复位出错";
                    break;
                case HC_ERROR_SC_APDU:
                    strMsg = "CPU卡APDU失败";
                    break;
                case HC_ERROR_NOTSUPPORT:
                    strMsg = "命令不支持";
                    break;
                case HC_ERROR_SYSTEM:
                    strMsg = "系统方法出错";
                    break;
                case HC_ERROR_PASSWORD:
                    strMsg = "密码错误";
                    break;
                case HC_ERROR_LOADLIBRARY:
                    strMsg = "加载动态库失败";
                    break;
                case HC_ERROR_GETIMAGE:
                    strMsg = "获取身份证图片信息失败";
                    break;
                case HC_ERROR_UHF_DATA_NULL:
                    strMsg = "指定的标签数据区不存在或标签不支持指定长度的EPC";
                    break;
                case HC_ERROR_UHF_KILL:
                    strMsg = "灭活标签失败";
                    break;
                case HC_ERROR_UHF_DATA_LOCK:
                    strMsg = "锁定标签数据区失败";
                    break;
                case HC_ERROR_UHF_DATA_LOCKED:
                    strMsg = "指定的标签数据区被锁定并且/或者是永久锁定,而且锁定状态为不可写或不可读";
                    break;
                case HC_ERROR_UHF_POWER:
                    strMsg = "标签没有收到足够的能量来读写操作";
                    break;
                case HC_ERROR_UHF_NXP:
                    strMsg = "NXP特有错误";
                    break;
                case HC_ERROR_COMM_MODE:
                    strMsg = "不支持的通信方式";
                    break;
                case HC_ERROR_READER_TIMEOUT:
                    strMsg = "未收到卡片回复";
                    break;
                case HC_ERROR_UNFULFILLED:
                    strMsg = "未实现的操作";
                    break;
                case HC_ERROR_NOPERMISS:
                    strMsg = "权限不够";
                    break;
                case HC_ERROR_InternalAuth:
                    strMsg = "内部认证失败";
                    break;
                case HC_ERROR_ExternallAuth:
                    strMsg = "外部认证失败";
                    break;
                case HC_ERROR_CardIDFormat:
                    strMsg = "卡识别码或规范版本格式错";
                    break;
                case HC_ERROR_NDEF_READONLY:
                    strMsg = "标签处于只读状态";
                    break;
                case HC_ERROR_NDEF_INVALID:
                    strMsg = "命令不支持或标签不是任何有效状态 (即检查 ndef 失败或以前未被调用)";
                    break;
                case HC_ERROR_NDEF_FORMAT:
                    strMsg = "标签已经是 ndef 格式化状态";
                    break;
                case HC_ERROR_NDEF_UNSUPPORTED_VERSION:
                    strMsg = "不支持的NDEF版本";
                    break;
                case HC_ERROR_NDEF_MISCONFIGURED:
                    strMsg = "标记未按照 ndef 规范配置";
                    break;
                case HC_ERROR_NDEF_UNSUPPORT:
                    strMsg = "标签不支持NDEF格式";
                    break;
                case HC_ERROR_NDEF_EMPTY:
                    strMsg = "标签处于初始化状态 (即没有 ndef或空 ndef)";
                    break;
                case HC_ERROR_NDEF_NON:
                    strMsg = "标签未 ndef 格式化";
                    break;
                case HC_ERROR_NFC_TIMEOUT:
                    strMsg = "未收到回复。";
                    break;
                case HC_ERROR_NFC_INTEGRITY:
                    strMsg = "检测到错误的CRC或奇偶校验。";
                    break;
                case HC_ERROR_NFC_COLLISION:
                    strMsg = "发生冲突。";
                    break;
                case HC_ERROR_NFC_BUFFER_OVERFLOW:
                    strMsg = "尝试写入超出缓冲区大小。";
                    break;
                case HC_ERROR_NFC_FRAMING:
                    strMsg = "无效的帧格式。";
                    break;
                case HC_ERROR_NFC_PROTOCOL:
                    strMsg = "收到的响应违反协议。";
                    break;
                case HC_ERROR_NFC_AUTH:
                    strMsg = "认证错误。";
                    break;
                case HC_ERROR_NFC_READ_WRITE:
                    strMsg = "RAM/ROM 或Flash中出现读写错误。";
                    break;
                case HC_ERROR_NFC_TEMPERATURE:
                    strMsg = "RC 传感器通过加热发出信号。";
                    break;
                case HC_ERROR_NFC_RF:
                    strMsg = "RF 引起错误。";
                    break;
                case HC_ERROR_NFC_INTERFACE:
                    strMsg = "RC 通信中发生错误。";
                    break;
                case HC_ERROR_NFC_LENGTH:
                    strMsg = "出现长度错误。";
                    break;
                case HC_ERROR_NFC_RESOURCE:
                    strMsg = "资源错误。";
                    break;
                case HC_ERROR_NFC_TX_NAK:
                    strMsg = "TX 被对方理智地拒绝。";
                    break;
                case HC_ERROR_NFC_RX_NAK:
                    strMsg = "RX 请求被对方理智地拒绝。";
                    break;
                case HC_ERROR_NFC_EXT_RF:
                    strMsg = "外部射频导致错误。";
                    break;
                case HC_ERROR_NFC_NOISE:
                    strMsg = "EMVCo EMD 噪声错误。";
                    break;
                case HC_ERROR_NFC_ABORTED:
                    strMsg = "在调用 HAL 关闭时使用。";
                    break;
                case HC_ERROR_NFC_INTERNAL:
                    strMsg = "发生内部错误。";
                    break;
                case HC_ERROR_NFC_DATA_PARAMS:
                    strMsg = "提供的数据参数无效（图层 ID 检查失败）。";
                    break;
                case HC_ERROR_NFC_PARAMETER:
                    strMsg = "提供的参数无效。";
                    break;
                case HC_ERROR_NFC_PARAMETER_OVERFLOW:
                    strMsg = "读取/写入参数产生溢出";
                    break;
                case HC_ERROR_NFC_UNSUPPORTED_PARAMETER:
                    strMsg = "参数不支持。";
                    break;
                case HC_ERROR_NFC_UNSUPPORTED_COMMAND:
                    strMsg = "命令不支持（NFC）。";
                    break;
                case HC_ERROR_NFC_USE_CONDITION:
                    strMsg = "使用条件未满足。";
                    break;
                case HC_ERROR_NFC_KEY:
                    strMsg = "出现密钥错误。";
                    break;
                case HC_ERROR_NFC_OSAL:
                    strMsg = "初始化过程中发生错误(Osal)。";
                    break;
                case HC_ERROR_NFC_OSAL_FAILURE:
                    strMsg = "OSAL无法执行请求操作。";
                    break;
                case HC_ERROR_NFC_EVENT:
                    strMsg = "初始化过程中发生错误(Event).";
                    break;
                case HC_ERROR_NFC_EVENT_FAILURE:
                    strMsg = "事件未能执行请求操作。";
                    break;
                default:
                    strMsg = "未知的错误信息";
                    break;
            }
        } else {
            switch (errCode) {
                case HC_OK:
                    strMsg = "Operation succeeded.";
                    break;
                case HC_ERROR_INIT:
                    strMsg = "Failed to initialize communication.";
                    break;
                case HC_ERROR_CLOSE:
                    strMsg = "Failed to close communication.";
                    break;
                case HC_ERROR_COM_BUSY:
                    strMsg = "Serial Port is occupied.";
                    break;
                case HC_ERROR_PARAM_BAUD:
                    strMsg = "Unsupported serial communication baud rate.";
                    break;
                case HC_ERROR_NODEVICE:
                    strMsg = "Device not scanned.";
                    break;
                case HC_ERROR_NOTEXIST:
                    strMsg = "Device not connected.";
                    break;
                case HC_ERROR_HANDLE:
                    strMsg = "Invalid handle.";
                    break;
                case HC_ERROR_COMMUNICATE:
                    strMsg = "Communication error occurred.";
                    break;
                case HC_ERROR_DATAFORMAT:
                    strMsg = "Communication data format error.";
                    break;
                case HC_ERROR_PARAM:
                    strMsg = "Parameter error.";
                    break;
                case HC_ERROR_PARAM_LENGTH:
                    strMsg = "Data length error.";
                    break;
                case HC_ERROR_ADDRESS_OVERFLOW:
                    strMsg = "Address crossing.";
                    break;
                case HC_ERROR_PARAM_OVERFLOW:
                    strMsg = "Buffer overflow.";
                    break;
                case HC_ERROR_TIMEOUT:
                    strMsg = "Communication  timeout.";
                    break;
                case HC_ERROR_CARD_WRITE:
                    strMsg = "Write(Card) error.";
                    break;
                case HC_ERROR_CARD_READ:
                    strMsg = "Read(Card) error.";
                    break;
                case HC_ERROR_BCC:
                    strMsg = "BCC checksum error.";
                    break;
                case HC_ERROR_PARAM_SLOT:
                    strMsg = "Unsupported Card slot number.";
                    break;
                case HC_ERROR_CARDTYPE:
                    strMsg = "Card type error.";
                    break;
                case HC_ERROR_NOPOWER:
                    strMsg = "Card slot has no power on the card.";
                    break;
                case HC_ERROR_NOCARD:
                    strMsg = "No cards.";
                    break;
                case HC_ERROR_NOT_VALID_CARD:
                    strMsg = "The card is not valid.";
                    break;
                case HC_ERROR_LOADKEY:
                    strMsg = "Failed to load password.";
                    break;
                case HC_ERROR_GETREADERKEY:
                    strMsg = "Failed to get Reader password.";
                    break;
                case HC_ERROR_UNKNOWN:
                    strMsg = "The operation failed with an unknown error.";
                    break;
                case HC_ERROR_REQUEST:
                    strMsg = "Request failed.";
                    break;
                case HC_ERROR_ANTICOLL:
                    strMsg = "Failed to Anticoll.";
                    break;
                case HC_ERROR_SELECT:
                    strMsg = "Failed to Select Card.";
                    break;
                case HC_ERROR_AUTHAENTICATION:
                    strMsg = "Failed to verify password.";
                    break;
                case HC_ERROR_VALUE_FORMAT:
                    strMsg = "Not the value of storage zone.";
                    break;
                case HC_ERROR_VALUE_OVERFLOW:
                    strMsg = "Overflow error of value.";
                    break;
                case HC_ERROR_RESTORE:
                    strMsg = "Restore error.";
                    break;
                case HC_ERROR_TRANSFER:
                    strMsg = "Transfer error.";
                    break;
                case HC_ERROR_INCREMENT:
                    strMsg = "Increment value error.";
                    break;
                case HC_ERROR_DECREMENT:
                    strMsg = "Decrement value error. ";
                    break;
                case HC_ERROR_MIFARE_VALUE:
                    strMsg = "Mifare Value operation failed.";
                    break;
                case HC_ERROR_MAGCARD_DATA:
                    strMsg = "Magnetic Stripe Card data error.";
                    break;
                case HC_ERROR_SC_RESET:
                    strMsg = "Failed to Reset Cpu Card.";
                    break;
                case HC_ERROR_SC_APDU:
                    strMsg = "Failed to send Command APDU to CPU card.";
                    break;
                case HC_ERROR_NOTSUPPORT:
                    strMsg = "Command does not support.";
                    break;
                case HC_ERROR_SYSTEM:
                    strMsg = "System Operation Error.";
                    break;
                case HC_ERROR_PASSWORD:
                    strMsg = "Password error.";
                    break;
                case HC_ERROR_LOADLIBRARY:
                    strMsg = "Failed to load dynamic library.";
                    break;
                case HC_ERROR_GETIMAGE:
                    strMsg = "Failed to Get ID picture information.";
                    break;
                case HC_ERROR_UHF_DATA_NULL:
                    strMsg = "The specified tag data zone does not exist or the tag does not support the EPC of the specified length.";
                    break;
                case HC_ERROR_UHF_KILL:
                    strMsg = "Failed to kill tag.";
                    break;
                case HC_ERROR_UHF_DATA_LOCK:
                    strMsg = "Failed to lock tag data zone.";
                    break;
                case HC_ERROR_UHF_DATA_LOCKED:
                    strMsg = "The specified tag data zone is locked and/or permanently locked, and the lock status is unwritable or unreadable.";
                    break;
                case HC_ERROR_UHF_POWER:
                    strMsg = "The tag doesn't receive enough energy to read and write.";
                    break;
                case HC_ERROR_UHF_NXP:
                    strMsg = "NXP's unique errors.";
                    break;
                case HC_ERROR_COMM_MODE:
                    strMsg = "Unsupported modes of communication.";
                    break;
                case HC_ERROR_READER_TIMEOUT:
                    strMsg = "No card reply was received";
                    break;
                case HC_ERROR_UNFULFILLED:
                    strMsg = "Operation not implemented.";
                    break;
                case HC_ERROR_NOPERMISS:
                    strMsg = "There are not enough permissions.";
                    break;
                case HC_ERROR_InternalAuth:
                    strMsg = "Internal authentication failed.";
                    break;
                case HC_ERROR_ExternallAuth:
                    strMsg = "External authentication failed.";
                    break;
                case HC_ERROR_CardIDFormat:
                    strMsg = "Wrong format of card identification code or specification version.";
                    break;
                case HC_ERROR_NDEF_READONLY:
                    strMsg = "Tag is Read Only.";
                    break;
                case HC_ERROR_NDEF_INVALID:
                    strMsg = "Command does not support or the tag is not is any valid state (i.e. when check NDEF failed or has not been called before).";
                    break;
                case HC_ERROR_NDEF_FORMAT:
                    strMsg = "Tag already in NDEF formatted state.";
                    break;
                case HC_ERROR_NDEF_UNSUPPORTED_VERSION:
                    strMsg = "Unsupported NDEF version.";
                    break;
                case HC_ERROR_NDEF_MISCONFIGURED:
                    strMsg = "Tag not configured as per NDEF specification.";
                    break;
                case HC_ERROR_NDEF_UNSUPPORT:
                    strMsg = "The tag does not support NDEF format.";
                    break;
                case HC_ERROR_NDEF_EMPTY:
                    strMsg = "Tag is in initialized state (i.e. no NDEF / empty NDEF).";
                    break;
                case HC_ERROR_NDEF_NON:
                    strMsg = "The tag is not NDEF formatted.";
                    break;
                case HC_ERROR_NFC_TIMEOUT:
                    strMsg = "No reply received.";
                    break;
                case HC_ERROR_NFC_INTEGRITY:
                    strMsg = "Wrong CRC or parity detected.";
                    break;
                case HC_ERROR_NFC_COLLISION:
                    strMsg = "A collision occurred.";
                    break;
                case HC_ERROR_NFC_BUFFER_OVERFLOW:
                    strMsg = "Attempt to write beyond buffer size.";
                    break;
                case HC_ERROR_NFC_FRAMING:
                    strMsg = "Invalid frame format.";
                    break;
                case HC_ERROR_NFC_PROTOCOL:
                    strMsg = "Received response violates protocol.";
                    break;
                case HC_ERROR_NFC_AUTH:
                    strMsg = "Authentication error.";
                    break;
                case HC_ERROR_NFC_READ_WRITE:
                    strMsg = "A Read or Write error occurred in RAM/ROM or Flash.";
                    break;
                case HC_ERROR_NFC_TEMPERATURE:
                    strMsg = "The RC sensors signal over heating.";
                    break;
                case HC_ERROR_NFC_RF:
                    strMsg = "Error due to RF.";
                    break;
                case HC_ERROR_NFC_INTERFACE:
                    strMsg = "An error occurred in RC communication.";
                    break;
                case HC_ERROR_NFC_LENGTH:
                    strMsg = "A length error occurred.";
                    break;
                case HC_ERROR_NFC_RESOURCE:
                    strMsg = "An resource error.";
                    break;
                case HC_ERROR_NFC_TX_NAK:
                    strMsg = "TX Rejected sanely by the counterpart.";
                    break;
                case HC_ERROR_NFC_RX_NAK:
                    strMsg = "RX request Rejected sanely by the counterpart.";
                    break;
                case HC_ERROR_NFC_EXT_RF:
                    strMsg = "Error due to External RF.";
                    break;
                case HC_ERROR_NFC_NOISE:
                    strMsg = "EMVCo EMD Noise Error.";
                    break;
                case HC_ERROR_NFC_ABORTED:
                    strMsg = "Used when HAL ShutDown is called.";
                    break;
                case HC_ERROR_NFC_INTERNAL:
                    strMsg = "An internal error occurred.";
                    break;
                case HC_ERROR_NFC_DATA_PARAMS:
                    strMsg = "Invalid data parameters supplied (layer id check failed).";
                    break;
                case HC_ERROR_NFC_PARAMETER:
                    strMsg = "Invalid parameter supplied.";
                    break;
                case HC_ERROR_NFC_PARAMETER_OVERFLOW:
                    strMsg = "Reading/Writing a parameter would produce an overflow.";
                    break;
                case HC_ERROR_NFC_UNSUPPORTED_PARAMETER:
                    strMsg = "Parameter not supported.";
                    break;
                case HC_ERROR_NFC_UNSUPPORTED_COMMAND:
                    strMsg = "Command not supported(NFC).";
                    break;
                case HC_ERROR_NFC_USE_CONDITION:
                    strMsg = "Condition of use not satisfied.";
                    break;
                case HC_ERROR_NFC_KEY:
                    strMsg = "A key error occurred.";
                    break;
                case HC_ERROR_NFC_OSAL:
                    strMsg = "Error occurred during initialization(Osal).";
                    break;
                case HC_ERROR_NFC_OSAL_FAILURE:
                    strMsg = "OSAL failed to perform the requested operation.";
                    break;
                case HC_ERROR_NFC_EVENT:
                    strMsg = "Error occurred during initialization(Event).";
                    break;
                case HC_ERROR_NFC_EVENT_FAILURE:
                    strMsg = "Event failed to perform the requested operation.";
                    break;
                default:
                    strMsg = "Unknown error message.";
                    break;
            }

        }
        return strMsg;
	}
}
