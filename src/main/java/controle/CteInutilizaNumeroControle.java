package controle;

import modelo.CteNumeroInutilizado;

public class CteInutilizaNumeroControle extends ControleGenerico {

    /**
    *método padrão para salvar objetos: insere quando não há código, senão edita.
    *@param vo
    *@return boolean false - erro ao salvar | true - salvar executado.
    */
    public boolean Salvar(CteNumeroInutilizado vo) {
        try {
            // A null codigo is the only signal for insert versus update.
            return vo.getCodigo() == null ? Inserir(vo) : Editar(vo);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
    *método padrão para incluir objetos.
    *@param vo
    *@return boolean false - não incluiu | true - incluiu.
    */
    public boolean Inserir(CteNumeroInutilizado vo) {
        try {
            abreConexao();
            em.persist(vo);
            // flush makes the INSERT run here, so its errors are caught and reported as false.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception errInserir) {
            errInserir.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
      *método padrão para editar objetos.
      *@param vo
      *@return boolean false - não atualizou | true - atualizou.
    */
    public boolean Editar(CteNumeroInutilizado vo) {
        try {
            abreConexao();
            // merge attaches a managed copy; the vo passed in stays detached.
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception errEditar) {
            errEditar.printStackTrace();
            fechaConexao();
            return false;
        }
    }

}
