/*
 * Parses the series records with the Simple XML Persister, using the Milato.xml resource beside
 * this class, and keeps them in a lazily created singleton. findSeriesNames, fineSeriesList and
 * findSeries all read the one list without changing it. Every record they return is a copy made by
 * clone, so callers may change results without touching the shared list. The byte-array form of
 * findSeries converts to text and uses the string form, which tries an exact id match and then a
 * two-character prefix match.
 */
package milato.db;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import milato.bx05.Bx5GException;
import milato.db.xml.Bx05SeriesType;
import milato.db.xml.MilatoType;

import org.simpleframework.xml.core.Persister;

import uia.utils.ByteUtils;

/**
 * Loads the series database from the bundled "Milato.xml" once and answers lookups from the
 * in-memory list.
 */
public class Factory {
	
	/**
	 * Stays null until a load succeeds, so a call after a failed load tries again.
	 */
	private static Factory INSTANCE=null;
	
	private List<Bx05SeriesType> seriesList;
	
	public static synchronized Factory getIstance() 
				throws Bx5GException{
		if (INSTANCE==null){
			// A relative name, so the resource is resolved inside this class's package.
			try(InputStream stream=Factory.class.getResourceAsStream("Milato.xml")){
				INSTANCE=new Factory(stream);
			}catch(Exception ex){
				// Any read or parse error is wrapped, and INSTANCE is left unset.
				throw new Bx5GException("initial XML database failed",ex);
			}
		}
		return INSTANCE;
	}
	
	private Factory(InputStream stream) throws Exception{
		MilatoType obType=decode(stream);
		seriesList=obType.getBx05SeriesSpace().getBx05Series();
	}
	
	/**
	 * 取所有的系列名称
	 * @return 系列名称
	 */
	public Set<String> findSeriesNames(){
		// The TreeSet sorts names and drops repeats, so series "B", "A", "B" give [A, B].
		TreeSet<String> result=new TreeSet<String>();
		for(Bx05SeriesType item:seriesList){
			result.add(item.getSeries());
		}
		return result;
	}
	
	public Bx05SeriesType findSeries(byte[] deviceType){
		// A null array gives null without calling the hex conversion.
		if (deviceType==null) return null;
		String id=ByteUtils.toHexString(deviceType);
		return findSeries(id);
	}
	
	/**
	 * 取全部的卡系列
	 */
	public List<Bx05SeriesType> fineSeriesList(){
		ArrayList<Bx05SeriesType> result=new ArrayList<Bx05SeriesType>();
		for(Bx05SeriesType item:seriesList){
			result.add(clone(item));
		}
		return result;
	}
	
	/**
	 * 取指定系列的卡
	 * 
	 * @param name
	 *            系列名称
	 * @return 所有指定系列的卡
	 */
	public List<Bx05SeriesType> fineSeriesList(String name){
		ArrayList<Bx05SeriesType> result=new ArrayList<Bx05SeriesType>();
		for(Bx05SeriesType item:seriesList){
			// name must not be null because equals is called on it.
			if (name.equals(item.getSeries())){
				result.add(clone(item));
			}
		}
		return result;
	}
	
	/**
	 * 按设备ID进行搜索，并按完全匹配到模糊匹配进行搜索
	 * 
	 * @param id
	 *            设备ID
	 * @return BX5 卡配置类
	 */
	public Bx05SeriesType findSeries(String id){
		if (id==null) return null;
		
		//完全匹配
		for(Bx05SeriesType item:seriesList){
			// When ids repeat, the first entry in file order wins.
			if (id.equals(item.getId())){
				return clone(item);
			}
		}
		
		//2位截取匹配
		String idTmp=id.substring(0,Math.min(2,id.length()));
		for(Bx05SeriesType item:seriesList){
			if (idTmp.equals(item.getId())){
				return clone(item);
			}
		}
		
		//均未找到，返回Null
		return null;
	}
	
	
	
	static MilatoType decode(InputStream stream) throws Exception{
		Persister persister=new Persister();
		return persister.read(MilatoType.class,stream);
    }
	
	
	/**
	 * Copies all twelve mapped fields one by one, so a field added to Bx05SeriesType must also be
	 * added here or copies will lose it.
	 */
	private Bx05SeriesType clone(Bx05SeriesType orig){
		Bx05SeriesType result=new Bx05SeriesType();
		result.setAbstract(orig.isAbstract());
		result.setId(orig.getId());
		result.setName(orig.getName());
		result.setDescription(orig.getDescription());
		result.setFixedPhyType(orig.getFixedPhyType());
		result.setFixedSeqNo(orig.getFixedSeqNo());
		result.setWriteBuffer(orig.getWriteBuffer());
		result.setSupportFullColor(orig.isSupportFullColor());
		result.setSupportColor565(orig.isSupportColor565());
		result.setLongTimeout(orig.getLongTimeout());
		result.setShortTimeout(orig.getShortTimeout());
		result.setSeries(orig.getSeries());
		return result;
	}
}
