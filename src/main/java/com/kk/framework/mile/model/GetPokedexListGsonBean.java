package com.kk.framework.mile.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if the list's runtime class and its LllustrationsBookVO elements are
 * serializable as well.
 */
public class GetPokedexListGsonBean extends BaseBean  implements Serializable{

    private List<LllustrationsBookVO> pokedexList;

    public List<LllustrationsBookVO> getPokedexList() {
        return pokedexList;
    }

    public void setPokedexList(List<LllustrationsBookVO> pokedexList) {
        this.pokedexList = pokedexList;
    }


}
