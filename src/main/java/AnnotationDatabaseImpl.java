/*
 * Supplies RoboGuice's annotation database with a precomputed index of injection points, so the
 * injector can look classes and fields up by name instead of scanning each class. The field filler
 * stores, per annotation class name, a map from each injected class name to the names of its
 * annotated fields. The class set names every class that has such a field, and the bindable set
 * names the types the injector must be able to provide. The method and constructor fillers add
 * nothing, so no method or constructor injection is indexed here.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

public class AnnotationDatabaseImpl extends AnnotationDatabase {

	@Override
	public void fillAnnotationClassesAndFieldsNames(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
		String annotationClassName;
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSet;
		Set<String> set;

		// Get-or-create keeps any entries another filler already stored under this annotation;
		// only the per-class sets below are replaced, because put overwrites a set held for the
		// same class name.
		annotationClassName = "roboguice.inject.InjectView";
		mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet
				.get(annotationClassName);
		if (mapClassWithInjectionNameToFieldSet == null) {
			mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(
					annotationClassName, mapClassWithInjectionNameToFieldSet);
		}

		// A fresh set for each class keeps classes from sharing one mutable set; reassigning the
		// variable after put is harmless because the map still holds the earlier set.
		set = new HashSet<String>();
		set.add( "btnDetail" );
		// OrderFragment appears under both annotations: its view field here and its inflater under
		// Inject below.
		mapClassWithInjectionNameToFieldSet.put( "cn.selvivo.qcjs.fragment.OrderFragment" ,set );

		set = new HashSet<String>();
		set.add( "btnGetAuthCode" );
		set.add( "etPwd" );
		set.add( "etPhonenumber" );
		set.add( "tvFindPwd" );
		set.add( "btnLogin" );
		set.add( "etAuthCode" );
		mapClassWithInjectionNameToFieldSet.put( "cn.selvivo.qcjs.activity.Login" ,set );

		set = new HashSet<String>();
		// llregisterback is listed for both GoodsInfo and RegisterActivity; each class gets its
		// own set, so the two entries are independent.
		set.add( "llregisterback" );
		set.add( "lvwuliao2" );
		set.add( "lvwuliao1" );
		mapClassWithInjectionNameToFieldSet.put( "cn.selvivo.qcjs.activity.GoodsInfo" ,set );

		set = new HashSet<String>();
		set.add( "tvpfname" );
		set.add( "rbpfjinsanyuehaoping" );
		set.add( "tvpflastorder" );
		set.add( "tvpflastshouru" );
		set.add( "tvpfyuangongbianhao" );
		set.add( "rblasthaoping" );
		set.add( "rbpfbenzhouhaoping" );
		set.add( "tvpfbenzhouorder" );
		set.add( "tvpfbenzhoushouru" );
		mapClassWithInjectionNameToFieldSet.put( "cn.selvivo.qcjs.fragment.PerformanceFragment" ,set );

		set = new HashSet<String>();
		set.add( "btnregisterGetAuthCode" );
		set.add( "llregisterback" );
		set.add( "etregisterPhonenumber" );
		set.add( "btnregister" );
		set.add( "etregisterpsw2" );
		set.add( "etregisterpsw1" );
		set.add( "etregisterAuthCode" );
		mapClassWithInjectionNameToFieldSet.put( "cn.selvivo.qcjs.activity.RegisterActivity" ,set );

		set = new HashSet<String>();
		set.add( "mTabWidget" );
		mapClassWithInjectionNameToFieldSet.put( "cn.selvivo.qcjs.activity.MainActivity" ,set );

		// Same get-or-create step for the Inject annotation; each of the three classes below gets
		// the single field mInflater.
		annotationClassName = "com.google.inject.Inject";
		mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet
				.get(annotationClassName);
		if (mapClassWithInjectionNameToFieldSet == null) {
			mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(
					annotationClassName, mapClassWithInjectionNameToFieldSet);
		}

		set = new HashSet<String>();
		set.add("mInflater");
		mapClassWithInjectionNameToFieldSet.put("cn.selvivo.qcjs.GActivity", set);

		set = new HashSet<String>();
		set.add("mInflater");
		mapClassWithInjectionNameToFieldSet
				.put("cn.selvivo.qcjs.fragment.OrderFragment", set);

		set = new HashSet<String>();
		set.add("mInflater");
		mapClassWithInjectionNameToFieldSet
				.put("cn.selvivo.qcjs.fragment.ServiceFragment", set);
	}

	/**
	 * Adds nothing, so the map passed in is returned exactly as received; the constructor filler
	 * below does the same.
	 */
	@Override
	public void fillAnnotationClassesAndMethods(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
	}

	@Override
	public void fillAnnotationClassesAndConstructors(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
	}

	/**
	 * Lists the eight classes named in the field map above, so the two lists must be changed
	 * together when an injected field is added to or removed from a class.
	 */
	@Override
	public void fillClassesContainingInjectionPointSet(
			HashSet<String> classesContainingInjectionPointsSet) {
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.GActivity" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.activity.GoodsInfo" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.activity.Login" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.fragment.OrderFragment" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.fragment.ServiceFragment" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.activity.RegisterActivity" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.fragment.PerformanceFragment" );
		classesContainingInjectionPointsSet.add( "cn.selvivo.qcjs.activity.MainActivity" );
	}

	@Override
	public void fillBindableClasses(HashSet<String> injectedClasses) {
		injectedClasses.add("android.widget.Button");
		injectedClasses.add("android.widget.RatingBar");
		injectedClasses.add("android.widget.ListView");
		injectedClasses.add("android.widget.TextView") ;
		injectedClasses.add("android.widget.EditText") ;
		injectedClasses.add("cn.selvivo.qcjs.view.Indicator") ;
		injectedClasses.add( "android.widget.LinearLayout" ) ;
		injectedClasses.add( "android.view.LayoutInflater" ) ;
		
		if (FragmentUtil.hasNative)
        {
			injectedClasses.add("android.app.FragmentManager");
        }

        if (FragmentUtil.hasSupport)
        {
            injectedClasses.add("android.support.v4.app.FragmentManager");
        }
	}
	
}
