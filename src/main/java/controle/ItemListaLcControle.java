/*
 * Stores, removes and queries ItemListaLc records through the inherited em, with each method
 * bracketing its work between abreConexao and fechaConexao. Salvar sends an entity to Inserir or
 * Editar depending on whether it already has a codigo. carregarDados runs a count query and then a
 * data query built from the same optional filters, so both see the same rows, and uses the count
 * to choose the page window. extrairSql prints one INSERT statement per stored record to standard
 * output.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.ItemListaLc;

import util.Biblioteca;
import util.Config;

public class ItemListaLcControle extends ControleGenerico{
    
    /**
     * Returns false instead of throwing; failures inside Inserir and Editar already come back as
     * false.
     */
    public boolean Salvar(ItemListaLc vo){
        try {
            // A null codigo marks an entity not yet stored, so it is persisted; any other value is
            // merged onto the existing row.
            if (vo.getCodigo()== null) {
                return Inserir(vo);
            }else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean Inserir(ItemListaLc vo){
        try {
            abreConexao();
            // persist makes vo itself managed, and flush sends the INSERT now, so a database error
            // is raised inside this try and becomes false.
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(ItemListaLc vo){
        try {
            abreConexao();
            // merge copies vo's state onto the stored row; the managed instance it returns is
            // discarded, so vo is left detached.
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    /**
     * Returns 1 once the row is removed and 0 on any failure, including a codigo with no row,
     * where find yields null and remove throws.
     */
    public int Excluir(int codigo){
        try {
            abreConexao();
            ItemListaLc vo = em.find(ItemListaLc.class, codigo);
            em.remove (vo);
            em.flush ();
            fechaConexao();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Matches on both the itemLc text and the cnae field of the related cnae entity.
     */
    public ItemListaLc dadosItemListaLcCodigo(String itemLc, String cnae){
        abreConexao();
        ItemListaLc vo = null;
        try {
            
            String sql = "FROM ItemListaLc WHERE itemLc = :itemLc AND cnae.cnae = :cnae";
            Query query = em.createQuery(sql);
            query.setParameter("itemLc", itemLc);
            query.setParameter("cnae", cnae);

            // getSingleResult throws when no row or several rows match, and both cases end in the
            // catch, so the caller gets null.
            vo = (ItemListaLc) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    /**
     * find returns null when no row has this codigo.
     */
    public ItemListaLc dadosItemListaLc(int codigo){
        abreConexao();
        ItemListaLc vo = em.find(ItemListaLc.class, codigo);
        fechaConexao();
        return vo;
    }
    
    /**
     * parametros must hold paginaAtual, acaoBotaoNavegacao, codigo, cnaeCodigo and descricao. An
     * empty string means no filter on that field. A missing key throws, and like any failure here
     * it shows an error dialog and returns null.
     */
    public List<ItemListaLc> carregarDados(Map parametros){
        List<ItemListaLc> retorno = null;
        try {
            abreConexao();
            
            int linhas[];
    
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            ////////////////////////////////////////////////////
            //               CALCULO DA PAGINACAO             //
            ////////////////////////////////////////////////////
            String sqlTotal = "SELECT count(*) AS total FROM ItemListaLc c WHERE c.codigo > 0 ";

            // The codigo parameter filters on itemLc, not on the entity's codigo key, and is bound
            // as a String below.
            if (!parametros.get("codigo").equals("")) {
                sqlTotal = sqlTotal+"AND c.itemLc = :codigo ";
            }

            if (!parametros.get("cnaeCodigo").equals("")) {
                sqlTotal = sqlTotal+"AND c.cnae.cnae = :cnaeCodigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sqlTotal = sqlTotal+"AND upper(c.descricao) LIKE upper(:descricao) ";
            }
                   
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal,Long.class);

            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("cnaeCodigo").equals("")) {
                queryTotal.setParameter("cnaeCodigo", parametros.get("cnaeCodigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                // The description filter is a case-insensitive substring match: the text goes
                // through Biblioteca.removerAcentos and is wrapped in %, so "abc" becomes "%abc%".
                queryTotal.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");
            }

            Long cnt= queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());

            // A paginaAtual of 0 is treated as page 1 before the window is computed.
            int pagina = (paginaAtual==0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;

            //Calculando quantidade de paginas, inicio e fim
            linhas = Biblioteca.calculaPaginacao (totalRegistros,pagina,linhasBloco );

            ////////////////////////////////////////////////////
            //                CARREGA OS DADOS                //
            ////////////////////////////////////////////////////
            String sql = "FROM ItemListaLc c WHERE c.codigo > 0 ";
            
            if (!parametros.get("codigo").equals("")) {
                sql = sql+"AND c.itemLc = :codigo ";
            }

            if (!parametros.get("cnaeCodigo").equals("")) {
                sql = sql+"AND c.cnae.cnae = :cnaeCodigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sql = sql+"AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            // Ordering by itemLc keeps page boundaries the same from one call to the next.
            sql = sql+"ORDER BY c.itemLc ASC";

            TypedQuery<ItemListaLc> query = em.createQuery(sql,ItemListaLc.class);

            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("cnaeCodigo").equals("")) {
                query.setParameter("cnaeCodigo", parametros.get("cnaeCodigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");
            }

            // A value of 1 always returns the first block and ignores the computed window.
            // Otherwise linhas[0] is the row offset. Either way at most Config.TAMANHO_BLOCO rows
            // come back.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);//Limite de linhas
            }else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);//Limite de linhas
            }
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
    
    /**
     * For every stored item in codigo order, prints an INSERT that concatenates codigo, the cnae's
     * codigo, itemLc and descricao between single quotes; it only reads from the database.
     */
    public void extrairSql(){
        abreConexao();
        try {
            String sql = "FROM ItemListaLc ORDER BY codigo ASC";
            Query query = em.createQuery(sql);
            
            List<ItemListaLc> vo = query.getResultList();
            
            for(ItemListaLc c: vo){
                String txt = "INSERT INTO ITEM_LISTA_LC(CODIGO, CNAE_CODIGO, ITEM_LC, DESCRICAO)"
                    + " VALUES('" + c.getCodigo() + "', '" + c.getCnae().getCodigo() + "', '" + c.getItemLc() + "', '" + c.getDescricao() + "');"; 

                System.out.println(txt);
            }
            
        } catch (Exception e ){
            e.printStackTrace();
        }
        fechaConexao();
    }
}
