/*
 * Builds four shared static instances once, at class load. For each one the flag n_2.a picks which
 * wrapper class is used.
 */
package core.serialization;

import androidx.compose.foundation.lazy.layout.q0_2;
import androidx.compose.foundation.text.e0;
import androidx.compose.ui.node.m0_2;

import com.elvalia.photoeditorlib.main.ValueMapper;

import z10.b2_2;
import z10.n_2;
import z10.o1_2;
import z10.r_2;

public final class Adapters{
	public static final o1_2<?> anyHolder;
	public static final o1_2<Object> objectHolder;
	public static final b2_2<?> anyAdapter;
	public static final b2_2<Object> objectAdapter;

	static{
		// Each field gets its own fresh inner object, wrapped in r_2 or androidx.paging.k_2 when
		// n_2.a is true and in x4.b_2 or m0_2 otherwise.
		anyAdapter = n_2.a ?
				new r_2<Object>(new ValueMapper(5))
				: new x4.b_2(new ValueMapper(5));
		objectAdapter = n_2.a ?
				new r_2<Object>(new e0(9))
				: new x4.b_2(new e0(9));
		anyHolder = n_2.a ?
				new androidx.paging.k_2(new q0_2(1))
				: new m0_2(new q0_2(1));
		objectHolder = n_2.a ?
				new androidx.paging.k_2(new CysaTixFragment())
				: new m0_2(new CysaTixFragment());
	}
}
